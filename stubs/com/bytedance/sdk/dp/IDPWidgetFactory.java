// Stand-in for the short-drama SDK widget factory.
package com.bytedance.sdk.dp;

public interface IDPWidgetFactory {
    IDPWidget createDramaHome(DPWidgetDramaHomeParams params);

    IDPWidget createDramaHistory(DPWidgetDramaHomeParams params);

    IDPWidget createDramaDetail(DPDrama drama, int index, DPDramaDetailConfig config);
}
