// Stand-in for AgentWeb's WebViewClient: main-frame error page, links to other apps.
package com.just.agentweb;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import java.util.Locale;

public class WebViewClient extends android.webkit.WebViewClient {
    AgentWeb web;
    private View errorView;

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (!request.isForMainFrame() || web.errorLayout == 0 || errorView != null) {
            return;
        }
        errorView = LayoutInflater.from(view.getContext()).inflate(web.errorLayout, web.parentLayout, false);
        View clickView = web.errorClickId == -1 ? errorView : errorView.findViewById(web.errorClickId);
        (clickView != null ? clickView : errorView).setOnClickListener(v -> {
            web.parentLayout.removeView(errorView);
            errorView = null;
            view.reload();
        });
        web.parentLayout.addView(errorView);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String scheme = String.valueOf(request.getUrl().getScheme()).toLowerCase(Locale.ROOT);
        if (scheme.matches("https?|about|javascript")) {
            return false;
        }
        Context context = view.getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, request.getUrl());
        if (web.interceptUnknownUrl && intent.resolveActivity(context.getPackageManager()) == null) {
            return true;
        }
        if (web.openWays == DefaultWebClient.OpenOtherPageWays.DERECT) {
            open(context, intent);
        } else if (web.openWays == DefaultWebClient.OpenOtherPageWays.ASK) {
            new AlertDialog.Builder(context)
                    .setMessage("是否打开其他应用？")
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> open(context, intent))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        }
        return true;
    }

    private static void open(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // no app can open the link
        }
    }
}
