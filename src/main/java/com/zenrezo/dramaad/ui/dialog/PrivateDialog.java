/*
 * Privacy consent dialog on message_dialog. The body text has "《服务协议》" and "《隐私政策》" turned into
 * links that open AppConfig URLs in a browser. Refusing reports 0 without closing; agreeing closes
 * and then reports 1.
 */
package com.zenrezo.dramaad.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenrezo.dramaad.R;
import com.zenrezo.dramaad.base.BaseDialog;
import com.zenrezo.dramaad.other.AppConfig;

/**
 * desc   : 隐私政策同意对话框：拒绝回调 0（对话框保留），同意回调 1
 */
public final class PrivateDialog extends BaseDialog {

    public interface onDialogClickListener {
        void onclickIntBack(int index);
    }

    /**
     * text should contain the two bracketed titles; any title that is missing is simply not
     * linked.
     */
    public PrivateDialog(Activity activity, String text, onDialogClickListener listener) {
        super(activity, R.layout.message_dialog);
        setCancelable(false);
        setText(R.id.tv_message_title, "服务协议和隐私政策");
        // A SpannableString is needed so click spans can be attached before the text is set.
        SpannableString content = new SpannableString(text);
        link(activity, content, "《服务协议》", true);
        link(activity, content, "《隐私政策》", false);
        TextView message = setText(R.id.tv_message_message, content);
        // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpans.
        message.setMovementMethod(LinkMovementMethod.getInstance());
        // The dialog stays up and is not cancelable, so the caller decides what refusing leads to.
        setText(R.id.tv_ui_cancel, "不同意").setOnClickListener(v -> listener.onclickIntBack(0));
        setText(R.id.tv_ui_confirm, "同意").setOnClickListener(v -> {
            dismiss();
            listener.onclickIntBack(1);
        });
    }

    /**
     * 协议名称可点击，打开点击时的协议地址
     */
    private static void link(Activity activity, SpannableString content, String name, boolean protocol) {
        // Only the first occurrence is linked; for example, with name "《服务协议》" at index 5, the
        // span covers 5 up to 11.
        int start = content.toString().indexOf(name);
        if (start < 0) {
            return;
        }
        content.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The URL is read when tapped, so a value set on AppConfig after the dialog is
                // built is still used.
                String url = protocol ? AppConfig.PROTOCOL_URL : AppConfig.PRIVATE_URL;
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        }, start, start + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
