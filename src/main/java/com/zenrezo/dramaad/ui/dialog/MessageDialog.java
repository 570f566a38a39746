/*
 * Builder for a confirm/cancel message dialog on message_dialog. The click handlers are wired in
 * the constructor and read the listener at click time, so setListener can come in any order before
 * a tap.
 */
package com.zenrezo.dramaad.ui.dialog;

import android.content.Context;

import com.zenrezo.dramaad.R;
import com.zenrezo.dramaad.base.BaseDialog;

/**
 * desc   : 消息对话框
 */
public final class MessageDialog {

    public static final class Builder {

        /**
         * One dialog per Builder; show returns this same instance each time.
         */
        private final BaseDialog mDialog;
        private OnListener mListener;

        public Builder(Context context) {
            mDialog = new BaseDialog(context, R.layout.message_dialog);
            // Not cancelable, so only the two buttons close it.
            mDialog.setCancelable(false);
            // Dismissal happens even without a listener; the listener gets the already-dismissed
            // dialog.
            mDialog.findViewById(R.id.tv_ui_confirm).setOnClickListener(v -> {
                mDialog.dismiss();
                if (mListener != null) {
                    mListener.onConfirm(mDialog);
                }
            });
            mDialog.findViewById(R.id.tv_ui_cancel).setOnClickListener(v -> {
                mDialog.dismiss();
                if (mListener != null) {
                    mListener.onCancel(mDialog);
                }
            });
        }

        public Builder setTitle(CharSequence text) {
            // Through BaseDialog.setText, a null or empty text hides the title view.
            mDialog.setText(R.id.tv_message_title, text);
            return this;
        }

        public Builder setMessage(CharSequence text) {
            mDialog.setText(R.id.tv_message_message, text);
            return this;
        }

        public Builder setConfirm(CharSequence text) {
            mDialog.setText(R.id.tv_ui_confirm, text);
            return this;
        }

        public Builder setCancel(CharSequence text) {
            // An empty text hides the cancel button, leaving a confirm-only dialog.
            mDialog.setText(R.id.tv_ui_cancel, text);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Returns the dialog so the caller can dismiss it from code.
         */
        public BaseDialog show() {
            mDialog.show();
            return mDialog;
        }
    }

    public interface OnListener {

        /** 点击确定 */
        void onConfirm(BaseDialog dialog);

        /** 点击取消 */
        void onCancel(BaseDialog dialog);
    }
}
