/*
 * Second privacy confirmation built on message_dialog. Both buttons close the dialog and then
 * report their index, and it cannot be cancelled from outside, so the user must pick one.
 */
package com.zenrezo.dramaad.ui.dialog;

import android.app.Activity;

import com.zenrezo.dramaad.R;
import com.zenrezo.dramaad.base.BaseDialog;

/**
 * desc   : 隐私政策二次确认对话框：右侧按钮回调 0，左侧按钮回调 1
 */
public final class CommonPrivateDialog extends BaseDialog {

    public interface onDialogClickListener {
        void onclickIntBack(int index);
    }

    public CommonPrivateDialog(Activity activity, onDialogClickListener listener,
                               String title, String message, String leftText, String rightText) {
        super(activity, R.layout.message_dialog);
        setCancelable(false);
        setText(R.id.tv_message_title, title);
        setText(R.id.tv_message_message, message);
        // BaseDialog.setText hides a button whose text is null or empty; the dialog is dismissed
        // before the listener runs, so the listener may open a new dialog.
        setText(R.id.tv_ui_cancel, leftText).setOnClickListener(v -> {
            dismiss();
            listener.onclickIntBack(1);
        });
        setText(R.id.tv_ui_confirm, rightText).setOnClickListener(v -> {
            dismiss();
            listener.onclickIntBack(0);
        });
    }
}
