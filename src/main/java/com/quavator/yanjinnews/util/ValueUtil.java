/*
 * Reads one application meta-data value from the manifest as a string.
 */
package com.quavator.yanjinnews.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class ValueUtil {
    /**
     * 读取application的meta-data，没有时为null
     */
    public static String getMetaValue(Context context, String name) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // Any stored type is turned into text, so an integer value 5 returns "5". A missing
            // bundle or a missing key returns null.
            return metaData == null || metaData.get(name) == null ? null : String.valueOf(metaData.get(name));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
