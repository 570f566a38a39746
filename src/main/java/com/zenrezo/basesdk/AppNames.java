/*
 * Storage key names shared by the MMKV reads and writes in the app; the private constructor
 * prevents instantiation.
 */
package com.zenrezo.basesdk;

/**
 * desc   : MMKV 存储键名
 */
public final class AppNames {

    public static final String USER_ID = "user_id";
    public static final String USER_TOKEN = "user_token";
    public static final String IS_AGREE_PRIVATE = "is_agree_private";
    public static final String AD_DEBUG = "ad_debug";

    private AppNames() {
    }
}
