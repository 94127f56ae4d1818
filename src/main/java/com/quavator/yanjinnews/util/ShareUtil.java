/*
 * Shares plain text through an ACTION_SEND intent aimed at one target app package. The image and
 * format arguments are accepted but not used.
 */
package com.quavator.yanjinnews.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

/**
 * 分享：把标题、描述和链接以系统分享交给对应平台的应用
 */
public class ShareUtil {
    /**
     * Package names of the target apps. setPackage limits the share to that app, and the installed
     * check uses the same names.
     */
    private static final String WECHAT = "com.tencent.mm";
    private static final String QQ = "com.tencent.mobileqq";
    private static final String QZONE = "com.qzone";

    /**
     * type 1 微信好友，2 朋友圈，4 QQ
     */
    public static void share(Context context, int type, String title, String des, String imageUrl,
                             String url, String imagePath, Bitmap bitmap, String format) {
        // Type 4 uses the second package, and every other type, including 1 and 2, uses the first
        // package.
        send(context, type == 4 ? QQ : WECHAT, title, des, url);
    }

    public static void qqShare(Activity activity, String title, String des, String url, String iconUrl) {
        send(activity, QQ, title, des, url);
    }

    public static void qzoneShare(Activity activity, String title, String des, String url, String iconUrl) {
        send(activity, QZONE, title, des, url);
    }

    private static void send(Context context, String packageName, String title, String des, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(packageName);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // The message is title, description and link on separate lines, and a null part appears as
        // the text null.
        intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + des + "\n" + url);
        try {
            // getPackageInfo throws when the package is not installed. That failure, or a failure
            // to start the activity, shows the install-the-client prompt instead.
            context.getPackageManager().getPackageInfo(packageName, 0);
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.show(context, "请安装客户端");
        }
    }
}
