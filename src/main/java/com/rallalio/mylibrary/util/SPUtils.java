/*
 * Reads and writes the app's flags and login state in one private SharedPreferences file, and each
 * accessor reopens the file by name through the context. Setters use apply, so later reads see the
 * new value at once while the disk write happens in the background.
 */
package com.rallalio.mylibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved flags and login state.
 */
public class SPUtils {

    private static final String FILE_NAME = "config";
    private static final String IS_FIRST_OPEN = "is_first_open";
    private static final String HAS_LOGIN = "has_login";
    private static final String ACCESS_TOKEN = "access_token";
    private static final String UID = "uid";
    private static final String IS_VIP = "is_vip";

    /**
     * Android caches the preferences object for each name, so calling this on every access does
     * not reread the file.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * True until the user agrees to the user agreement.
     */
    public static boolean getIsFirstOpen(Context context) {
        return sp(context).getBoolean(IS_FIRST_OPEN, true);
    }

    public static void setIsFirstOpen(Context context, boolean isFirstOpen) {
        sp(context).edit().putBoolean(IS_FIRST_OPEN, isFirstOpen).apply();
    }

    /**
     * False until setHasLogin(true) has been called.
     */
    public static boolean isLogin(Context context) {
        return sp(context).getBoolean(HAS_LOGIN, false);
    }

    public static void setHasLogin(Context context, boolean hasLogin) {
        sp(context).edit().putBoolean(HAS_LOGIN, hasLogin).apply();
    }

    public static String getAccessToken(Context context) {
        return sp(context).getString(ACCESS_TOKEN, "");
    }

    public static void setAccessToken(Context context, String accessToken) {
        sp(context).edit().putString(ACCESS_TOKEN, accessToken).apply();
    }

    /**
     * Returns 0 when no uid has been saved.
     */
    public static int getUid(Context context) {
        return sp(context).getInt(UID, 0);
    }

    public static void setUid(Context context, int uid) {
        sp(context).edit().putInt(UID, uid).apply();
    }

    /**
     * Only the locally saved flag; nothing here asks the server.
     */
    public static boolean isVip(Context context) {
        return sp(context).getBoolean(IS_VIP, false);
    }

    public static void setVip(Context context, boolean isVip) {
        sp(context).edit().putBoolean(IS_VIP, isVip).apply();
    }
}
