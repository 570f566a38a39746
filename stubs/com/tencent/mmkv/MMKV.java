// Stand-in for MMKV key-value storage: backed by the SharedPreferences file "mmkv_default".
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public final class MMKV {
    private static volatile Context appContext;
    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static String initialize(Context context) {
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
        return appContext.getFilesDir().getAbsolutePath();
    }

    public static MMKV defaultMMKV() {
        return new MMKV(appContext.getSharedPreferences("mmkv_default", Context.MODE_PRIVATE));
    }

    public String decodeString(String key) {
        return prefs.getString(key, null);
    }

    public String decodeString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public boolean encode(String key, String value) {
        prefs.edit().putString(key, value).apply();
        // Always true here because apply() reports no failure, while the real MMKV encode returns
        // whether the write succeeded.
        return true;
    }

    public boolean encode(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
        return true;
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }
}
