/*
 * Uploads log entries. The three public methods differ only in the type code they send: 1 for
 * module access, 2 for operation records and 3 for operation logs. post adds the app id and the
 * stored user id and sends the entry to the log endpoint. The outcome is only logged locally.
 */
package com.quavator.yanjinnews.util;

import android.content.Context;

import com.quavator.yanjinnews.MyApp;
import com.quavator.yanjinnews.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志上传
 */
public class PostLog {
    private static final PostLog INSTANCE = new PostLog();

    public static PostLog getInstance() {
        return INSTANCE;
    }

    public void accessModule(String module) {
        post(1, module);
    }

    public void operationRecordsLogs(String msg) {
        post(2, msg);
    }

    public void operationLog(String msg) {
        post(3, msg);
    }

    private void post(int type, String content) {
        MyApp app = MyApp.getApplication();
        JSONObject body = new JSONObject();
        try {
            body.put("appInfoId", app.getString(R.string.app_info_id));
            // Read from the info preferences, and an empty string when no user id has been stored.
            body.put("userId", app.getSharedPreferences("info", Context.MODE_PRIVATE).getString("userId", ""));
            body.put("type", type);
            body.put("content", content);
        } catch (JSONException e) {
            // If a put fails, the body is still sent with whichever keys were added before the
            // failure.
            e.printStackTrace();
        }
        // Sent once with no retry, and both callbacks only write to the local log.
        NetworkUtil.getInstance().postJson("http://api.newsapp.example/activities/app/log/add", body,
                new NetworkUtil.RequestResponse() {
                    @Override
                    public void success(String response) {
                        LogUtils.i("log:" + response);
                    }

                    @Override
                    public void error(String msg) {
                        LogUtils.i("log error:" + msg);
                    }
                });
    }
}
