/*
 * WebChromeClient that sends every web page console message to Timber with its source and line.
 */
package com.zenrezo.dramaad.other;

import android.webkit.ConsoleMessage;

import com.just.agentweb.WebChromeClient;

import timber.log.Timber;

/**
 * desc   : 通用 WebChromeClient：网页控制台输出写入日志
 */
public final class CommonWebChromeClient extends WebChromeClient {

    @Override
    public boolean onConsoleMessage(ConsoleMessage message) {
        Timber.d("web console: %s (%s:%d)", message.message(), message.sourceId(), message.lineNumber());
        // Returning true marks the message as handled, so the WebView does not log it a second
        // time.
        return true;
    }
}
