// Stand-in for the short-drama SDK config: the options are ignored.
package com.bytedance.sdk.dp;

public class DPSdkConfig {
    public static class Builder {
        public Builder debug(boolean debug) { return this; }
        public Builder newUser(boolean newUser) { return this; }
        public Builder aliveSeconds(int seconds) { return this; }
        public DPSdkConfig build() { return new DPSdkConfig(); }
    }
}
