// Stand-in for the short-drama SDK home page listener.
package com.bytedance.sdk.dp;

import java.util.Map;

public abstract class IDPDramaHomeListener {
    public void onItemClick(DPDrama drama, Map<String, Object> extraData) {
    }
}
