/*
 * Writes info-level messages under one fixed tag so the app's log output can be filtered together.
 */
package com.quavator.yanjinnews.util;

import android.util.Log;

public class LogUtils {
    public static void i(String msg) {
        Log.i("yanjinnews", msg);
    }
}
