// Stand-in for the short-drama SDK hook that replaces opening the detail page.
package com.bytedance.sdk.dp;

import android.content.Context;

public interface IDramaDetailEnterDelegate {
    void onEnter(Context context, DPDrama drama, int index);
}
