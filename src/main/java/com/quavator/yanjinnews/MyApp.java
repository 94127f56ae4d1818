/*
 * Application subclass that stores itself in a static field on creation so static helpers can
 * reach a Context. It builds one shared request queue on first use, starts push only when init is
 * called, and forwards float-video replay to the float view.
 */
package com.quavator.yanjinnews;

import android.app.Activity;
import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.igexin.sdk.PushManager;
import com.quavator.yanjinnews.view.FloatView;

public class MyApp extends Application {
    /**
     * Set in onCreate and null before that, so every static accessor here depends on the
     * application having been created.
     */
    private static MyApp application;
    private static RequestQueue queue;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
    }

    public static MyApp getApplication() {
        return application;
    }

    /**
     * 用户同意后初始化（推送）
     */
    public void init() {
        PushManager.getInstance().initialize(this);
    }

    public static RequestQueue getQueue() {
        // Built on first call from the stored application, so calling it before onCreate has run
        // would pass a null context.
        if (queue == null) {
            queue = Volley.newRequestQueue(application);
        }
        return queue;
    }

    public void openFloatVideo(Activity activity, String json) {
        FloatView.getInstance(activity).mediaRePlay(json);
    }
}
