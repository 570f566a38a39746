/*
 * Wraps EasyAD to load splash, banner, native and reward ads into the host Activity. Each load
 * gets a Listener that logs by tag and, when the MMKV ad-debug flag is on, toasts failures. Splash
 * hands control back through SplashCallBack when it closes or fails. Reward ads report to the H5
 * page through AgentWeb JS calls, and post to the LiveEventBus channel "tag" so the loading box
 * can close.
 */
package com.zenrezo.dramaad.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.easyads.EasyAD;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.just.agentweb.AgentWeb;
import com.tencent.mmkv.MMKV;
import com.zenrezo.basesdk.AppNames;
import com.zenrezo.dramaad.http.api.GetNativeApi;
import com.zenrezo.dramaad.http.api.JsBean;

import timber.log.Timber;

/**
 * desc   : 聚合广告加载：开屏、横幅、原生、激励。平台代码 1 csj、2 ylh、3 bd、5 ks、6 tobid
 */
public final class EasyADController {

    /** 激励结果回传给 H5 的方法名 */
    private static final String JS_REWARD_RESULT = "onRewardResult";

    /**
     * Host Activity for every EasyAD created here and the context for debug toasts.
     */
    private final Activity mActivity;

    public EasyADController(Activity activity) {
        mActivity = activity;
    }

    public interface SplashCallBack {
        /** 开屏结束（关闭或失败），进入下一步 */
        void jumpMain();
    }

    /**
     * Both the close and the failure paths call jumpMain, so the caller moves on whichever way the
     * splash ends; the logo visibility is set before the load starts.
     */
    public void loadSplashType(String tag, String appId, String slotId, int network, ViewGroup adContainer,
                               View logo, boolean showLogo, SplashCallBack callBack) {
        logo.setVisibility(showLogo ? View.VISIBLE : View.GONE);
        new EasyAD(mActivity, EasyAD.Kind.SPLASH, network, appId, slotId).load(adContainer, new Listener(tag) {
            @Override
            public void onAdClose() {
                callBack.jumpMain();
            }

            @Override
            public void onAdFailed(String message) {
                // Calling super first keeps the failure log and the debug toast before leaving the
                // splash.
                super.onAdFailed(message);
                callBack.jumpMain();
            }
        });
    }

    public void loadBannerType(String tag, String appId, String slotId, int network, ViewGroup container) {
        new EasyAD(mActivity, EasyAD.Kind.BANNER, network, appId, slotId).load(container, new Listener(tag));
    }

    public void loadNativeExpressType(String tag, int network, GetNativeApi.Bean bean, ViewGroup container) {
        new EasyAD(mActivity, EasyAD.Kind.NATIVE, network, bean.getAppid(), bean.getGuanggaowei_id())
                .load(container, new Listener(tag));
    }

    /**
     * Builds the reward ad without loading it; call loadAndShow on the result. network picks the
     * SDK, while bean.getType() is kept only as the log tag.
     */
    public RewardAd initRewardType(JsBean bean, int network, AgentWeb agentWeb) {
        return new RewardAd(new EasyAD(mActivity, EasyAD.Kind.REWARD, network, bean.getAppid(),
                bean.getGuanggaowei_id()), bean.getType(), agentWeb);
    }

    /**
     * 激励广告：结果通过 JS 回传页面，并经事件总线 "tag" 关闭加载框
     */
    public final class RewardAd {

        private final EasyAD mAd;
        private final String mTag;
        private final AgentWeb mAgentWeb;

        RewardAd(EasyAD ad, String tag, AgentWeb agentWeb) {
            mAd = ad;
            mTag = tag;
            mAgentWeb = agentWeb;
        }

        public void loadAndShow() {
            // The container is null because a reward ad is shown by the SDK, not placed into a
            // layout.
            mAd.load(null, new Listener(mTag) {
                @Override
                public void onAdShow() {
                    super.onAdShow();
                    // "hide" tells whoever listens on "tag" to close the loading box once the ad
                    // is on screen.
                    LiveEventBus.get("tag", String.class).post("hide");
                }

                @Override
                public void onAdReward() {
                    // Reward success sends "1" with an empty message; closing is not overridden,
                    // so it only logs.
                    mAgentWeb.callJs(JS_REWARD_RESULT, "1", "");
                }

                @Override
                public void onAdFailed(String message) {
                    Timber.e("%s ad failed: %s", mTag, message);
                    // Does not call super, so no toast here; the page gets "0" plus the failure
                    // text.
                    mAgentWeb.callJs(JS_REWARD_RESULT, "0", message);
                    // In debug mode the raw failure text is posted on "tag" instead of "hide", so
                    // the listener can show the text to the user.
                    LiveEventBus.get("tag", String.class).post(isAdDebug() ? message : "hide");
                }
            });
        }
    }

    /**
     * Read on every call, so a change to the flag takes effect on the next event; false when the
     * key was never written.
     */
    private static boolean isAdDebug() {
        return MMKV.defaultMMKV().decodeBool(AppNames.AD_DEBUG, false);
    }

    /**
     * 日志记录广告事件；调试模式下向用户提示广告错误
     */
    private class Listener implements EasyAD.Listener {

        /**
         * Prefix for every log line, so events from different slots can be told apart.
         */
        private final String mTag;

        Listener(String tag) {
            mTag = tag;
        }

        @Override
        public void onAdShow() {
            Timber.i("%s ad show", mTag);
        }

        @Override
        public void onAdReward() {
        }

        @Override
        public void onAdClose() {
            Timber.i("%s ad close", mTag);
        }

        @Override
        public void onAdFailed(String message) {
            // Failures are always logged; the toast appears only while the debug flag is on.
            Timber.e("%s ad failed: %s", mTag, message);
            if (isAdDebug()) {
                Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
