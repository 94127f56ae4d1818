/*
 * Singleton that sends POST requests with JSON bodies through the shared Volley queue. Each
 * request reports back to a callback that receives plain text.
 */
package com.quavator.yanjinnews.util;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.quavator.yanjinnews.MyApp;

import org.json.JSONObject;

public class NetworkUtil {
    private static final NetworkUtil INSTANCE = new NetworkUtil();

    public static NetworkUtil getInstance() {
        return INSTANCE;
    }

    /**
     * 以JSON提交POST请求
     */
    public void postJson(String url, JSONObject body, RequestResponse response) {
        // Volley delivers both callbacks on the main thread. The response object is passed as its
        // JSON text, and a null error becomes the text null.
        MyApp.getQueue().add(new JsonObjectRequest(Request.Method.POST, url, body,
                result -> response.success(result.toString()),
                error -> response.error(String.valueOf(error))));
    }

    public interface RequestResponse {
        void success(String response);

        void error(String msg);
    }
}
