/*
 * Tab page that shows the drama SDK's watch history. initData builds widget params with a "common"
 * detail config and no page title, asks DPSdk's factory for a history widget, and puts that
 * widget's fragment into fragment_container through the child fragment manager.
 */
package com.zenrezo.dramaad.ui.fragment;

import com.bytedance.sdk.dp.DPDramaDetailConfig;
import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPWidgetDramaHomeParams;
import com.zenrezo.dramaad.R;
import com.zenrezo.dramaad.app.TitleBarFragment;
import com.zenrezo.dramaad.ui.activity.MainActivity;

/**
 * 历史观看：短剧 SDK 的观看历史页
 */
public final class HistoryFragment extends TitleBarFragment<MainActivity> {

    public static HistoryFragment newInstance() {
        return new HistoryFragment();
    }

    @Override
    protected int getLayoutId() {
        // Reuses the home tab's layout, which must keep a view with id fragment_container for
        // initData to fill.
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        DPWidgetDramaHomeParams params = DPWidgetDramaHomeParams.obtain()
                .detailConfig(DPDramaDetailConfig.obtain("common"))
                .showPageTitle(false);
        // Uses the child manager because the widget lives inside this tab. Its fragment is what
        // MainActivityTest finds by fragment_container.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, DPSdk.factory().createDramaHistory(params).getFragment())
                .commit();
    }
}
