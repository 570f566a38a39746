/*
 * Shows a drama listing from DPSdk inside a child fragment, once the user picks one of two loading
 * modes in a dialog. initData builds the dialog, and each button sets isSpecificMode and then
 * calls loadDrama, which branches to initCommon or initSpecific. Both branches build a
 * DPWidgetDramaHomeParams with a detail config, ask the SDK factory for a fragment, and replace
 * whatever is in R.id.fragment_container with it. In the specific mode, opening a drama starts
 * SpecificDramaPlayActivity with the drama serialized to JSON, so gson must exist before any drama
 * is entered.
 */
package com.zenrezo.dramaad.ui.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;

import com.bytedance.sdk.dp.DPDrama;
import com.bytedance.sdk.dp.DPDramaDetailConfig;
import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPWidgetDramaHomeParams;
import com.bytedance.sdk.dp.IDPDramaHomeListener;
import com.bytedance.sdk.dp.IDPDramaListener;
import com.bytedance.sdk.dp.IDramaDetailEnterDelegate;
import com.google.gson.Gson;
import com.zenrezo.dramaad.R;
import com.zenrezo.dramaad.app.TitleBarFragment;
import com.zenrezo.dramaad.base.BaseDialog;
import com.zenrezo.dramaad.ui.activity.MainActivity;
import com.zenrezo.dramaad.ui.activity.SpecificDramaPlayActivity;
import com.zenrezo.dramaad.ui.dialog.MessageDialog;

import java.util.List;
import java.util.Map;

/**
 * 主页
 */
public final class HomeFragment extends TitleBarFragment<MainActivity> {

    /**
     * Kept from initView, but the child transactions address the container by its id, not through
     * this reference.
     */
    private FragmentContainerView fragmentContainerView;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        fragmentContainerView = findViewById(R.id.fragment_container);
    }

    /**
     * Set by whichever dialog button was pressed. It is read by loadDrama and again when a drama
     * is entered, so it always reflects the last choice made.
     */
    private boolean isSpecificMode = false;
    private Gson gson;
    @Override
    protected void initData() {
        // Created once and then reused; the enter delegate in initSpecific depends on it being
        // non-null when a drama is tapped.
        if (gson == null) {
            gson = new Gson();
        }
        // Nothing loads until a button is pressed. Confirm selects the common mode and cancel
        // selects the specific one, so dismissing the dialog any other way leaves the container
        // empty.
        new MessageDialog.Builder(getActivity())
                .setMessage("加载模式选择")
                .setConfirm("原生广告")
                .setCancel("后台配置")
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        isSpecificMode = false;
                        loadDrama();
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        isSpecificMode = true;
                        loadDrama();
                    }
                }).show();

    }


    /**
     * Each call replaces the current child fragment rather than adding another, so choosing a mode
     * again swaps the listing.
     */
    private void loadDrama() {
        if(isSpecificMode){
            initSpecific();
        }else{
            initCommon();
        }
    }

    /**
     * Keeps the SDK's own detail page under the config key "common". Every listener override below
     * only forwards to super, so playback, requests, unlock dialogs and custom views all keep the
     * SDK default behaviour.
     */
    private void initCommon(){
        DPWidgetDramaHomeParams params = DPWidgetDramaHomeParams.obtain();
        DPDramaDetailConfig config = DPDramaDetailConfig.obtain("common");
        config.listener(new IDPDramaListener() {
            @Override
            public void onDPSeekTo(int index, long seek) {
                super.onDPSeekTo(index, seek);
            }

            @Override
            public void onDPPageChange(int index, Map<String, Object> data) {
                super.onDPPageChange(index, data);
            }

            @Override
            public void onDPVideoPlay(Map<String, Object> data) {
                super.onDPVideoPlay(data);
            }

            @Override
            public void onDPVideoPause(Map<String, Object> data) {
                super.onDPVideoPause(data);
            }

            @Override
            public void onDPVideoContinue(Map<String, Object> data) {
                super.onDPVideoContinue(data);
            }

            @Override
            public void onDPVideoCompletion(Map<String, Object> data) {
                super.onDPVideoCompletion(data);
            }

            @Override
            public void onDPVideoOver(Map<String, Object> data) {
                super.onDPVideoOver(data);
            }

            @Override
            public void onDPClose() {
                super.onDPClose();
            }

            @Override
            public void onDPRequestStart(Map<String, Object> data) {
                super.onDPRequestStart(data);
            }

            @Override
            public void onDPRequestFail(int code, String msg, Map<String, Object> data) {
                super.onDPRequestFail(code, msg, data);
            }

            @Override
            public void onDPRequestSuccess(List<Map<String, Object>> data) {
                super.onDPRequestSuccess(data);
            }

            @Override
            public boolean isNeedBlock(DPDrama dpDrama, int index, Map<String, Object> data) {
                return super.isNeedBlock(dpDrama, index, data);
            }

            @Override
            public void showAdIfNeeded(DPDrama dpDrama, Callback callback, Map<String, Object> extraMap) {
                super.showAdIfNeeded(dpDrama, callback, extraMap);
            }

            @Override
            public void onDramaSwitch(Map<String, Object> data) {
                super.onDramaSwitch(data);
            }

            @Override
            public void onDramaGalleryShow(Map<String, Object> data) {
                super.onDramaGalleryShow(data);
            }

            @Override
            public void onDramaGalleryClick(Map<String, Object> data) {
                super.onDramaGalleryClick(data);
            }

            @Override
            public void onRewardDialogShow(Map<String, Object> data) {
                super.onRewardDialogShow(data);
            }

            @Override
            public void onUnlockDialogAction(String action, Map<String, Object> data) {
                super.onUnlockDialogAction(action, data);
            }

            @Override
            public void onDurationChange(long duration) {
                super.onDurationChange(duration);
            }

            @Override
            public View createCustomView(ViewGroup container, final Map<String, Object> extraData) {
                return super.createCustomView(container, extraData);
            }
        });
        // The page title is hidden, and the item-click listener also forwards to super, so a tap
        // opens the detail page configured above.
        params.detailConfig(config)
                .showPageTitle(false)
                .listener(new IDPDramaHomeListener() {
                    @Override
                    public void onItemClick(DPDrama dpDrama, Map<String, Object> extraData) {
                        super.onItemClick(dpDrama, extraData);
                    }
                });
        // The SDK builds the widget, and its fragment is committed through getChildFragmentManager
        // so it follows this fragment's lifecycle; commit is asynchronous.
        Fragment fragment = DPSdk.factory().createDramaHome(params).getFragment();
        getChildFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    /**
     * Differs from initCommon by installing an enter delegate under the config key "specific". A
     * tapped drama therefore opens in SpecificDramaPlayActivity instead of the SDK detail page.
     */
    private void initSpecific(){
        DPWidgetDramaHomeParams params = DPWidgetDramaHomeParams.obtain();
        DPDramaDetailConfig config = DPDramaDetailConfig.obtain("specific");
        config.setEnterDelegate(new IDramaDetailEnterDelegate() {
            @Override
            public void onEnter(Context context, DPDrama dpDrama, int index) {
                // A null context or drama shows a toast and opens nothing.
                if (context == null || dpDrama == null) {
                    toast("获取短剧信息失败!");
                    return;
                }
                SpecificDramaPlayActivity.start(context,
                        gson.newBuilder().disableHtmlEscaping().create().toJson(dpDrama),isSpecificMode?"specific":"common",index,0);
            }
        });
        params.detailConfig(config)
                .showPageTitle(false);
        Fragment fragment = DPSdk.factory().createDramaHome(params).getFragment();
        getChildFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    @Override
    public void onClick(View v) {
        // No view ids are handled; every click falls through to the empty default.
        switch (v.getId()) {
            default:
                break;
        }
    }


}
