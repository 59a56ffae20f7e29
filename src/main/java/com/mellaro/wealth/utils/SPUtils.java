/*
 * Reads and writes strings and booleans in the private wealth_config preferences of the
 * application context. Each call fetches the preferences again. Writes use apply, so reads see the
 * new value at once while the disk write runs in the background.
 */
package com.mellaro.wealth.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.mellaro.wealth.base.WealthApplication;

/**
 * SharedPreferences存取
 */
public class SPUtils {

    private static final String NAME = "wealth_config";

    private static SharedPreferences getSp() {
        return WealthApplication.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * 没有该key时返回null
     */
    public static String getString(String key) {
        return getSp().getString(key, null);
    }

    public static String getString(String key, String defValue) {
        return getSp().getString(key, defValue);
    }

    public static boolean getBoolean(String key) {
        // A missing key reads as false.
        return getSp().getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getSp().getBoolean(key, defValue);
    }

    public static void putString(String key, String value) {
        getSp().edit().putString(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        getSp().edit().putBoolean(key, value).apply();
    }
}
