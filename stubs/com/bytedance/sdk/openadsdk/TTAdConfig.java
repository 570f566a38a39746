// Stand-in for the Pangle ad SDK config: keeps the app id; the other options are ignored.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    final String appId;

    private TTAdConfig(String appId) {
        this.appId = appId;
    }

    public static class Builder {
        private String appId;

        public Builder appId(String id) { appId = id; return this; }
        public Builder useTextureView(boolean use) { return this; }
        public Builder appName(String name) { return this; }
        public Builder titleBarTheme(int theme) { return this; }
        public Builder allowShowNotify(boolean allow) { return this; }
        public Builder debug(boolean debug) { return this; }
        public Builder directDownloadNetworkType(int... types) { return this; }
        public Builder supportMultiProcess(boolean support) { return this; }
        public Builder useMediation(boolean use) { return this; }
        public TTAdConfig build() { return new TTAdConfig(appId); }
    }
}
