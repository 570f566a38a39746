// Stand-in for the short-drama SDK entry point: checks the settings file, makes placeholder pages.
package com.bytedance.sdk.dp;

import android.content.Context;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import org.json.JSONObject;

public class DPSdk {
    private static Context context;
    private static String settingFile;
    private static DPSdkConfig config;

    public interface StartListener {
        void onStartComplete(boolean isSuccess, String msg);
    }

    public static void init(Context ctx, String settingFileName, DPSdkConfig sdkConfig) {
        context = ctx;
        settingFile = settingFileName;
        config = sdkConfig;
    }

    public static void start(StartListener listener) {
        if (context == null || config == null) {
            listener.onStartComplete(false, "DPSdk.init was not called");
            return;
        }
        try (InputStream in = context.getAssets().open(settingFile)) {
            new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            listener.onStartComplete(false, "bad settings file " + settingFile + ": " + e);
            return;
        }
        listener.onStartComplete(true, "success");
    }

    public static IDPWidgetFactory factory() {
        return new IDPWidgetFactory() {
            public IDPWidget createDramaHome(DPWidgetDramaHomeParams p) {
                return DPWidgetFragment.create("home", p, null, 0, null);
            }

            public IDPWidget createDramaHistory(DPWidgetDramaHomeParams p) {
                return DPWidgetFragment.create("history", p, null, 0, null);
            }

            public IDPWidget createDramaDetail(DPDrama drama, int index, DPDramaDetailConfig c) {
                return DPWidgetFragment.create("detail", null, drama, index, c);
            }
        };
    }
}
