// Stand-in for the short-drama SDK detail (player) page config.
package com.bytedance.sdk.dp;

public class DPDramaDetailConfig {
    private final String mode;
    private IDPDramaListener listener;
    private IDramaDetailEnterDelegate enterDelegate;

    private DPDramaDetailConfig(String mode) {
        this.mode = mode;
    }

    public static DPDramaDetailConfig obtain(String mode) { return new DPDramaDetailConfig(mode); }
    public DPDramaDetailConfig listener(IDPDramaListener l) { listener = l; return this; }
    public void setEnterDelegate(IDramaDetailEnterDelegate delegate) { enterDelegate = delegate; }
    public String getMode() { return mode; }
    public IDPDramaListener getListener() { return listener; }
    public IDramaDetailEnterDelegate getEnterDelegate() { return enterDelegate; }
}
