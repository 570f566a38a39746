/*
 * Plays one drama in the drama SDK detail fragment. The drama is passed as JSON in the Intent and
 * rebuilt with Gson; the mode string picks the detail config, and the index picks the starting
 * episode. The fragment fills R.id.fragment_container of the reused home layout.
 */
package com.zenrezo.dramaad.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bytedance.sdk.dp.DPDrama;
import com.bytedance.sdk.dp.DPDramaDetailConfig;
import com.bytedance.sdk.dp.DPSdk;
import com.google.gson.Gson;
import com.zenrezo.dramaad.R;
import com.zenrezo.dramaad.app.AppActivity;

/**
 * desc   : 播放指定短剧（短剧 SDK 详情页）
 */
public final class SpecificDramaPlayActivity extends AppActivity {

    private static final String INTENT_KEY_DRAMA = "drama";
    private static final String INTENT_KEY_MODE = "mode";
    private static final String INTENT_KEY_INDEX = "index";

    /**
     * @param dramaJson 短剧信息（JSON）
     * @param mode      详情配置模式，见 DPDramaDetailConfig.obtain
     * @param index     从第几集开始
     * @param from      来源（目前只有首页，传 0）
     */
    public static void start(Context context, String dramaJson, String mode, int index, int from) {
        // Only drama, mode and index go into the Intent; the episode index defaults to 0 when read
        // back.
        Intent intent = new Intent(context, SpecificDramaPlayActivity.class)
                .putExtra(INTENT_KEY_DRAMA, dramaJson)
                .putExtra(INTENT_KEY_MODE, mode)
                .putExtra(INTENT_KEY_INDEX, index);
        // NEW_TASK lets the method be called from a non-Activity context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // dramaJson must be JSON that Gson can map onto DPDrama.
        DPDrama drama = new Gson().fromJson(intent.getStringExtra(INTENT_KEY_DRAMA), DPDrama.class);
        // The mode string passed to start picks the detail config.
        DPDramaDetailConfig config = DPDramaDetailConfig.obtain(intent.getStringExtra(INTENT_KEY_MODE));
        // replace, not add, so a single detail fragment sits in the container.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, DPSdk.factory()
                        .createDramaDetail(drama, intent.getIntExtra(INTENT_KEY_INDEX, 0), config).getFragment())
                .commit();
    }
}
