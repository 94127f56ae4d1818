/*
 * Paths to the app's internal files, internal cache and external files directories. All of them go
 * through MyApp's static application, so they work only after onCreate.
 */
package com.quavator.yanjinnews.util;

import com.quavator.yanjinnews.MyApp;

import java.io.File;

public class LocalPathUtil {
    public static String getFilesPath() {
        return MyApp.getApplication().getFilesDir().getPath();
    }

    public static String getCachePath() {
        return MyApp.getApplication().getCacheDir().getPath();
    }

    /**
     * 外部存储的应用目录，没有时为null
     */
    public static String getAppsPath() {
        // getExternalFilesDir returns null when external storage is not available, and that null
        // is passed on.
        File dir = MyApp.getApplication().getExternalFilesDir(null);
        return dir == null ? null : dir.getPath();
    }
}
