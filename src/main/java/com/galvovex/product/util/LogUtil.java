/*
 * Writes debug logs under one fixed tag, only in debug builds; release builds log nothing.
 */
package com.galvovex.product.util;

import android.util.Log;

import com.galvovex.product.BuildConfig;

public class LogUtil {
    private static final String TAG = "galvovex";

    public static void d(String msg) {
        if (BuildConfig.DEBUG) {
            Log.d(TAG, msg);
        }
    }
}
