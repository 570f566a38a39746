/*
 * Dialog base with no title bar whose content comes from a layout; setText fills a TextView and
 * hides it when there is nothing to show.
 */
package com.zenrezo.dramaad.base;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

/**
 * desc   : Dialog 基类：无标题，内容来自布局
 */
public class BaseDialog extends AppCompatDialog {

    public BaseDialog(Context context, int layoutId) {
        super(context);
        // The window feature must be requested before setContentView, or the window rejects it.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutId);
    }

    /**
     * 设置文本，文本为空时隐藏该控件
     */
    public TextView setText(int viewId, CharSequence text) {
        TextView view = findViewById(viewId);
        view.setText(text);
        // For example, null or "" gives GONE, so an unused title takes no space; "OK" gives
        // VISIBLE.
        view.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
        return view;
    }
}
