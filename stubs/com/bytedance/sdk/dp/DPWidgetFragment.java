// Stand-in for the short-drama SDK pages (home, history, detail): a TextView saying what it shows.
package com.bytedance.sdk.dp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import java.util.HashMap;
import java.util.Map;

public class DPWidgetFragment extends Fragment implements IDPWidget {
    private String kind;
    private DPWidgetDramaHomeParams params;
    private DPDrama drama;
    private int index;
    private DPDramaDetailConfig detailConfig;

    static DPWidgetFragment create(String kind, DPWidgetDramaHomeParams params, DPDrama drama, int index,
                                   DPDramaDetailConfig detailConfig) {
        DPWidgetFragment fragment = new DPWidgetFragment();
        fragment.kind = kind;
        fragment.params = params;
        fragment.drama = drama;
        fragment.index = index;
        fragment.detailConfig = detailConfig;
        return fragment;
    }

    public String getKind() { return kind; }
    public DPWidgetDramaHomeParams getParams() { return params; }
    public DPDrama getDrama() { return drama; }
    public int getIndex() { return index; }
    public DPDramaDetailConfig getDetailConfig() { return detailConfig; }

    @Override
    public Fragment getFragment() { return this; }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(requireContext());
        if ("home".equals(kind)) {
            text.setText("短剧首页");
        } else if ("history".equals(kind)) {
            text.setText("观看历史");
        } else if (drama != null) {
            text.setText(drama.title + " 第" + (index + 1) + "集");
        }
        return text;
    }

    public void enter(DPDrama drama, int index) {
        DPDramaDetailConfig config = params == null ? null : params.getDetailConfig();
        if (config != null && config.getEnterDelegate() != null) {
            config.getEnterDelegate().onEnter(getContext(), drama, index);
            return;
        }
        Map<String, Object> data = new HashMap<>();
        data.put("drama_id", drama.id);
        data.put("index", index);
        if (params != null && params.getListener() != null) {
            params.getListener().onItemClick(drama, data);
        }
        if (config != null && config.getListener() != null) {
            config.getListener().onDPVideoPlay(data);
        }
    }
}
