/*
 * Sets the status bar color from a color resource and chooses dark or light status bar text.
 */
package com.quavator.yanjinnews.util;

import android.app.Activity;
import android.view.View;

public class StatusBarFontUtil {
    /**
     * 状态栏背景色，dark为true时状态栏字体为深色
     */
    public static void setStatusBarMode(Activity activity, boolean dark, int colorRes) {
        activity.getWindow().setStatusBarColor(activity.getColor(colorRes));
        View decor = activity.getWindow().getDecorView();
        // Replaces all system UI flags with this one, or with none, so any other flags set earlier
        // are cleared.
        decor.setSystemUiVisibility(dark ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0);
    }
}
