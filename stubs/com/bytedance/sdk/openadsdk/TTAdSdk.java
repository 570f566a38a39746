// Stand-in for the Pangle ad SDK entry point: init keeps the config, start reports at once (no network).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static TTAdConfig config;

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static void start(Callback callback) {
        if (config == null) {
            callback.fail(4000, "TTAdSdk.init was not called");
        } else if (config.appId == null || config.appId.trim().isEmpty()) {
            callback.fail(4000, "app id is blank");
        } else {
            callback.success();
        }
    }
}
