/*
 * Base Fragment that inflates getLayoutId and runs initView and then initData once the view
 * exists. Toast and wait-dialog calls go to the host AppActivity. AppActivity.onKeyDown passes key
 * events in while the fragment is resumed; returning true stops them there.
 */
package com.zenrezo.dramaad.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * desc   : Fragment 业务基类
 */
public abstract class AppFragment<A extends AppActivity> extends Fragment implements View.OnClickListener {

    /**
     * Main-thread Handler owned by this fragment; its queue is cleared in onDestroy.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the view exists, so findViewById below works inside initView.
        initView();
        initData();
    }

    @SuppressWarnings("unchecked")
    public A getAttachActivity() {
        // Unchecked cast: A must match the real host class, and the result is null once the
        // fragment is detached.
        return (A) getActivity();
    }

    public <V extends View> V findViewById(int id) {
        // requireView throws before onCreateView or after the view is destroyed, so call this only
        // while the view is alive.
        return requireView().findViewById(id);
    }

    /**
     * 获取参数
     */
    public String getString(String key) {
        // Overloads Fragment.getString with a String key; returns null when there are no arguments
        // or the key is missing.
        Bundle bundle = getArguments();
        return bundle == null ? null : bundle.getString(key);
    }

    public void toast(CharSequence text) {
        getAttachActivity().toast(text);
    }

    public boolean post(Runnable r) {
        return mHandler.post(r);
    }

    public boolean postDelayed(Runnable r, long delayMillis) {
        return mHandler.postDelayed(r, delayMillis);
    }

    public void showDialog() {
        getAttachActivity().showDialog();
    }

    public void hideDialog() {
        getAttachActivity().hideDialog();
    }

    /**
     * Activity 交来的按键事件，返回 true 表示已处理
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onDestroy() {
        // Queued runnables are dropped so none runs against a destroyed fragment.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
