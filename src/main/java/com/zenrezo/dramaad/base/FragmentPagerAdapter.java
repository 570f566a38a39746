/*
 * Pager adapter over a list of fragments in the order they were added. Only the current page
 * reaches resumed, which AppActivity.onKeyDown relies on to route keys to the visible tab.
 */
package com.zenrezo.dramaad.base;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : ViewPager 的 Fragment 适配器，只有当前页处于 resumed 状态
 */
public final class FragmentPagerAdapter<F extends Fragment> extends androidx.fragment.app.FragmentPagerAdapter {

    private final List<F> mFragmentSet = new ArrayList<>();

    public FragmentPagerAdapter(FragmentActivity activity) {
        // This behavior keeps pages that are off screen at STARTED, so isResumed is true only for
        // the current page.
        super(activity.getSupportFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void addFragment(F fragment) {
        mFragmentSet.add(fragment);
        // Notifies the pager so the new page count is picked up at once.
        notifyDataSetChanged();
    }

    /**
     * 根据 Fragment 类型获取位置，没有则返回 -1
     */
    public int getFragmentIndex(Class<? extends Fragment> clazz) {
        for (int i = 0; i < mFragmentSet.size(); i++) {
            // Exact class match: a subclass of clazz does not count, and duplicates give the first
            // index.
            if (mFragmentSet.get(i).getClass() == clazz) {
                return i;
            }
        }
        return -1;
    }

    @NonNull
    @Override
    public F getItem(int position) {
        // Returns the stored instance; the pager calls this only when it has no fragment cached
        // for that position.
        return mFragmentSet.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentSet.size();
    }
}
