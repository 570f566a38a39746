// Stand-in for the short-drama SDK player listener: an adapter whose methods do nothing by default.
package com.bytedance.sdk.dp;

import android.view.View;
import android.view.ViewGroup;
import java.util.List;
import java.util.Map;

public abstract class IDPDramaListener {
    public interface Callback {
        void onAdClose();
    }

    public void onDPSeekTo(int index, long seek) { }
    public void onDPPageChange(int index, Map<String, Object> data) { }
    public void onDPVideoPlay(Map<String, Object> data) { }
    public void onDPVideoPause(Map<String, Object> data) { }
    public void onDPVideoContinue(Map<String, Object> data) { }
    public void onDPVideoCompletion(Map<String, Object> data) { }
    public void onDPVideoOver(Map<String, Object> data) { }
    public void onDPClose() { }
    public void onDPRequestStart(Map<String, Object> data) { }
    public void onDPRequestFail(int code, String msg, Map<String, Object> data) { }
    public void onDPRequestSuccess(List<Map<String, Object>> data) { }

    public boolean isNeedBlock(DPDrama drama, int index, Map<String, Object> data) { return false; }

    public void showAdIfNeeded(DPDrama drama, Callback callback, Map<String, Object> extraMap) {
        callback.onAdClose();
    }

    public void onDramaSwitch(Map<String, Object> data) { }
    public void onDramaGalleryShow(Map<String, Object> data) { }
    public void onDramaGalleryClick(Map<String, Object> data) { }
    public void onRewardDialogShow(Map<String, Object> data) { }
    public void onUnlockDialogAction(String action, Map<String, Object> data) { }
    public void onDurationChange(long duration) { }

    public View createCustomView(ViewGroup container, Map<String, Object> extraData) { return null; }
}
