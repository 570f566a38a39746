// Stand-in for a short-drama SDK widget: a page shown as a fragment.
package com.bytedance.sdk.dp;

import androidx.fragment.app.Fragment;

public interface IDPWidget {
    Fragment getFragment();
}
