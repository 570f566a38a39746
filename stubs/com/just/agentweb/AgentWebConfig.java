// Stand-in for AgentWeb's config helper: clears the WebView disk cache.
package com.just.agentweb;

import android.content.Context;
import java.io.File;
import java.util.Locale;

public class AgentWebConfig {
    public static void clearDiskCache(Context context) {
        File[] files = context.getCacheDir().listFiles();
        for (File file : files == null ? new File[0] : files) {
            String name = file.getName().toLowerCase(Locale.ROOT);
            if (name.contains("webview") || name.contains("chromium")) {
                delete(file);
            }
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        for (File child : children == null ? new File[0] : children) {
            delete(child);
        }
        file.delete();
    }
}
