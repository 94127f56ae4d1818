/*
 * Entry screen that hosts the web app in a WebView. The page calls exec through the Helper
 * interface, which finds a fitting public Helper method by reflection and runs it on the UI
 * thread. The static context field lets other screens push scripts back through toPage, and scan
 * and location-permission results return to the page as script calls. startParam and endParam time
 * a span and upload it as an operation log.
 */
package com.quavator.yanjinnews.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.quavator.yanjinnews.Helper;
import com.quavator.yanjinnews.R;
import com.quavator.yanjinnews.util.LogUtils;
import com.quavator.yanjinnews.util.PostLog;
import com.yzq.zxinglibrary.android.CaptureActivity;

import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.feature.internal.sdk.SDK;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.concurrent.FutureTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 入口页面：显示web应用，页面通过名为Helper的接口调用本地方法
 */
public class MyPandoraEntryActivity extends Activity {
    /**
     * Holds the most recently created instance. onDestroy clears it only if it still points to
     * that instance, so a newer instance is not wiped out when an older one is destroyed.
     */
    public static MyPandoraEntryActivity context;
    /**
     * Must be set true before a location request with code 1 for a grant to reach the page. It is
     * reset after one report, so a repeated grant is not reported again.
     */
    public boolean isWeb;
    /**
     * Bound to the main looper, so message 500 runs its script on the UI thread, where the WebView
     * must be used.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 500) {
                webView.evaluateJavascript("getLocationState(true)", null);
            }
        }
    };

    private WebView webView;
    /**
     * Registered with the SDK so toPage can find this page among all registered views. It is
     * removed in onDestroy.
     */
    private IWebview page;
    private Helper helper;
    private String startJson;
    /**
     * Set by startParam and read by endParam. If endParam runs first, the start key is left out
     * and time is the whole current clock value.
     */
    private long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        helper = new Helper();
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Exposes this activity's annotated methods, that is exec, to page scripts under the name
        // Helper.
        webView.addJavascriptInterface(this, "Helper");
        setContentView(webView);
        page = new IWebview(webView);
        SDK.add(page);
        webView.loadUrl(getString(R.string.start_page));
    }

    /**
     * 调用Helper中同名的方法：参数个数和JSON类型（数字为int，字符串、对象和数组为String）决定重载，
     * 方法的第一个参数是Activity或Context时传入本页面；在UI线程执行，结果以文本返回
     */
    @JavascriptInterface
    public String exec(String method, String argsJson) throws Exception {
        // A null argument string means no arguments. Text that is not a JSON array throws back to
        // the page.
        JSONArray args = new JSONArray(argsJson == null ? "[]" : argsJson);
        for (Method m : Helper.class.getDeclaredMethods()) {
            Class<?>[] types = m.getParameterTypes();
            // A first parameter that accepts this activity is filled in automatically and is not
            // counted against the JSON arguments. For example, a method taking an Activity and a
            // String matches a single-element array.
            int first = types.length > 0 && types[0].isInstance(this) ? 1 : 0;
            // Overloads are tried in getDeclaredMethods order, which is not fixed, so when two
            // overloads fit the same arguments the first one found wins.
            if (!m.getName().equals(method) || !Modifier.isPublic(m.getModifiers())
                    || types.length - first != args.length()) {
                continue;
            }
            Object[] values = new Object[types.length];
            if (first == 1) {
                values[0] = this;
            }
            boolean fits = true;
            for (int i = 0; i < args.length(); i++) {
                Object arg = args.get(i);
                // JSON numbers fit int parameters and are truncated, so 2.7 becomes 2. Booleans,
                // JSON null and numbers aimed at String parameters all reject the overload, and
                // the search moves on to the next one.
                if (types[first + i] == int.class && arg instanceof Number) {
                    values[first + i] = ((Number) arg).intValue();
                } else if (types[first + i] == String.class && (arg instanceof String
                        || arg instanceof JSONObject || arg instanceof JSONArray)) {
                    values[first + i] = arg.toString();
                } else {
                    fits = false;
                }
            }
            if (fits) {
                // The bridge calls exec off the UI thread, so the method is queued on the UI
                // thread and get blocks until it finishes. An exception thrown by the method comes
                // out of get wrapped in an ExecutionException.
                FutureTask<Object> task = new FutureTask<>(() -> m.invoke(helper, values));
                runOnUiThread(task);
                Object result = task.get();
                // A non-null result reaches the page as its string form, and a null result stays
                // null.
                return result == null ? null : String.valueOf(result);
            }
        }
        // Reached when no overload fits. The page gets null, and the name and raw arguments are
        // logged.
        LogUtils.i("no Helper method " + method + argsJson);
        return null;
    }

    public WebView getWebView() {
        return webView;
    }

    public void reLoad() {
        webView.reload();
    }

    /**
     * 把脚本交给地址以pagePath结尾的页面，没有pagePath时交给入口页面
     */
    public static void toPage(String pagePath, String script) {
        // With a null path, the script goes to the entry page, and is dropped if there is no entry
        // page. Otherwise only the first registered view whose full URL ends with pagePath
        // receives it, and with no match nothing runs.
        if (pagePath == null) {
            if (context != null) {
                context.page.executeScript(script);
            }
            return;
        }
        for (IWebview webview : SDK.obtainAllIWebview()) {
            if (webview.obtainFullUrl().endsWith(pagePath)) {
                webview.executeScript(script);
                return;
            }
        }
    }

    public void startParam(String json) {
        startJson = json;
        startTime = System.currentTimeMillis();
    }

    public void endParam(String json) {
        // Combines the start parameter, the end parameter and the elapsed milliseconds into one
        // record, and uploads it with type 2 through PostLog.
        JSONObject log = new JSONObject();
        try {
            log.put("start", startJson);
            log.put("end", json);
            log.put("time", System.currentTimeMillis() - startTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostLog.getInstance().operationRecordsLogs(log.toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1000 carries the scan result. The text is quoted as a JSON string literal, so
        // quotes or backslashes in it cannot break the script.
        if (requestCode == 1000 && resultCode == RESULT_OK && data != null) {
            String text = data.getStringExtra(CaptureActivity.RESULT);
            webView.evaluateJavascript("getScanResult(" + JSONObject.quote(text) + ")", null);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first permission and grant in the result are checked. Success is passed on
        // through message 500 rather than being run here.
        if (requestCode == 1 && isWeb && grantResults.length > 0
                && Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions[0])
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            isWeb = false;
            handler.sendEmptyMessage(500);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super so toPage no longer finds this page once it is being
        // destroyed.
        SDK.remove(page);
        if (context == this) {
            context = null;
        }
        super.onDestroy();
    }
}
