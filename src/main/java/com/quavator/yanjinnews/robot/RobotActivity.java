/*
 * Web screen whose address comes from a string resource rather than the url extra. The title,
 * color and cookie extras still apply through the parent.
 */
package com.quavator.yanjinnews.robot;

import com.quavator.yanjinnews.R;
import com.quavator.yanjinnews.activity.X5WebviewActivity;

/**
 * 智能助手页面
 */
public class RobotActivity extends X5WebviewActivity {
    @Override
    protected String url() {
        return getString(R.string.robot_url);
    }
}
