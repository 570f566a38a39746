// Stand-in for the short-drama SDK home/history page parameters.
package com.bytedance.sdk.dp;

public class DPWidgetDramaHomeParams {
    private DPDramaDetailConfig detailConfig;
    private boolean showPageTitle;
    private IDPDramaHomeListener listener;

    public static DPWidgetDramaHomeParams obtain() { return new DPWidgetDramaHomeParams(); }
    public DPWidgetDramaHomeParams detailConfig(DPDramaDetailConfig c) { detailConfig = c; return this; }
    public DPWidgetDramaHomeParams showPageTitle(boolean show) { showPageTitle = show; return this; }
    public DPWidgetDramaHomeParams listener(IDPDramaHomeListener l) { listener = l; return this; }
    public DPDramaDetailConfig getDetailConfig() { return detailConfig; }
    public boolean isShowPageTitle() { return showPageTitle; }
    public IDPDramaHomeListener getListener() { return listener; }
}
