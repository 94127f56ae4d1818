/*
 * Shows a white text panel at the top of the screen that explains why a permission is being asked
 * for, and closes it when the text is tapped.
 */
package com.quavator.yanjinnews.view;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 申请权限时在屏幕顶部说明用途，点击关闭
 */
public class TopCirTraDialog extends Dialog {

    public TopCirTraDialog(Context context, int themeResId, String permission) {
        super(context, themeResId);
        TextView textView = new TextView(context);
        textView.setPadding(40, 30, 40, 30);
        textView.setBackgroundColor(Color.WHITE);
        textView.setTextColor(Color.DKGRAY);
        textView.setText(explain(permission));
        textView.setOnClickListener(v -> dismiss());
        setContentView(textView);
        getWindow().setGravity(Gravity.TOP);
    }

    private static String explain(String permission) {
        // Location, camera and microphone each have their own text; every other permission,
        // storage or not, gets the storage text. permission must not be null, since a switch on a
        // null String throws NullPointerException.
        switch (permission) {
            case Manifest.permission.ACCESS_FINE_LOCATION:
                return "位置权限使用说明：用于获取当前位置、切换城市和地区";
            case Manifest.permission.CAMERA:
                return "相机权限使用说明：用于拍摄照片、视频和扫码";
            case Manifest.permission.RECORD_AUDIO:
                return "麦克风权限使用说明：用于拍摄视频时录音";
            default:
                return "存储权限使用说明：用于选择、保存图片和视频";
        }
    }
}
