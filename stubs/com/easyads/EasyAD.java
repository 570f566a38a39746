// Stand-in for the EasyAds ad aggregator SDK: no ad network is reached; an ad is a plain view
// placed in its container. A splash ad closes after SPLASH_MILLIS, a reward ad rewards and closes.
package com.easyads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public final class EasyAD {

    public enum Kind { SPLASH, BANNER, NATIVE, REWARD }

    public static final long SPLASH_MILLIS = 3000;
    /** Network codes the aggregator knows: 1 csj, 2 ylh, 3 bd, 5 ks, 6 tobid. */
    private static final String[] NETWORKS = {null, "csj", "ylh", "bd", null, "ks", "tobid"};

    public interface Listener {
        void onAdShow();

        void onAdReward();

        void onAdClose();

        void onAdFailed(String message);
    }

    private final Activity activity;
    private final Kind kind;
    private final int network;
    private final String appId;
    private final String slotId;

    public EasyAD(Activity activity, Kind kind, int network, String appId, String slotId) {
        this.activity = activity;
        this.kind = kind;
        this.network = network;
        this.appId = appId;
        this.slotId = slotId;
    }

    /** Shows the ad in the container (a reward ad without one covers the activity's content). */
    public void load(ViewGroup container, Listener listener) {
        String name = network > 0 && network < NETWORKS.length ? NETWORKS[network] : null;
        if (name == null) {
            listener.onAdFailed("unsupported ad network " + network);
            return;
        }
        if (isBlank(appId) || isBlank(slotId)) {
            listener.onAdFailed(name + " " + kind + ": app id or slot id is empty");
            return;
        }
        ViewGroup parent = container != null ? container : activity.findViewById(android.R.id.content);
        TextView ad = new TextView(activity);
        ad.setText("AD " + name + " " + kind);
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(Color.DKGRAY);
        ad.setTextColor(Color.WHITE);
        if (container != null) {
            container.removeAllViews();
        }
        parent.addView(ad, new ViewGroup.LayoutParams(-1, kind == Kind.BANNER ? -2 : -1));
        listener.onAdShow();
        if (kind == Kind.REWARD) {
            listener.onAdReward();
            parent.removeView(ad);
            listener.onAdClose();
        } else if (kind == Kind.SPLASH) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                parent.removeView(ad);
                listener.onAdClose();
            }, SPLASH_MILLIS);
        }
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
