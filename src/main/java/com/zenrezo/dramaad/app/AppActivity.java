/*
 * Base Activity that fixes the setup order (layout, status bar, back handling, initView, initData)
 * and offers main-thread helpers: toast, Handler posting and a wait dialog created lazily and then
 * shared. Key events go first to a resumed AppFragment. In onDestroy the dialog is hidden and
 * pending Handler callbacks are dropped.
 */
package com.zenrezo.dramaad.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;
import com.zenrezo.dramaad.R;
import com.zenrezo.dramaad.base.BaseDialog;

import java.io.Serializable;

/**
 * desc   : Activity 业务基类
 */
public abstract class AppActivity extends AppCompatActivity {

    /**
     * Bound to the main looper, so posted runnables always run on the UI thread; cleared in
     * onDestroy.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /** 加载对话框 */
    private BaseDialog mDialog;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity();
    }

    /**
     * The layout must be set before initView looks up views, and views must exist before initData
     * fills them.
     */
    protected void initActivity() {
        setContentView(getLayoutId());
        createStatusBarConfig().init();
        initOnBack();
        initView();
        initData();
    }

    /**
     * 返回键处理，默认由系统结束当前界面
     */
    protected void initOnBack() {
    }

    @NonNull
    protected ImmersionBar createStatusBarConfig() {
        return ImmersionBar.with(this).statusBarDarkFont(true);
    }

    /**
     * 按键事件先交给正在显示的 Fragment
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only resumed AppFragments are asked; with a pager that resumes only the current page,
        // just the visible tab sees the key. The first one returning true stops the event.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AppFragment && fragment.isResumed()
                    && ((AppFragment<?>) fragment).onKeyDown(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void toast(CharSequence text) {
        // runOnUiThread lets the method be called from any thread, such as a network callback.
        runOnUiThread(() -> Toast.makeText(this, text, Toast.LENGTH_SHORT).show());
    }

    public boolean post(Runnable r) {
        return mHandler.post(r);
    }

    public boolean postDelayed(Runnable r, long delayMillis) {
        return mHandler.postDelayed(r, delayMillis);
    }

    public Context getContext() {
        return this;
    }

    public Activity getActivity() {
        return this;
    }

    /**
     * The cast is unchecked: a caller asking for the wrong type fails later with
     * ClassCastException at the use site.
     */
    @SuppressWarnings("unchecked")
    public <S extends Serializable> S getSerializable(String key) {
        return (S) getIntent().getSerializableExtra(key);
    }

    public void showDialog() {
        runOnUiThread(() -> {
            // Showing a dialog on a window that is going away fails, so the call is dropped
            // instead.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            // Created once and reused; it is not cancelable, so only hideDialog removes it.
            if (mDialog == null) {
                mDialog = new BaseDialog(this, R.layout.wait_dialog);
                mDialog.setCancelable(false);
            }
            mDialog.show();
        });
    }

    public void hideDialog() {
        runOnUiThread(() -> {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        hideDialog();
        // Drops runnables still queued so they never touch this Activity after it is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
