/*
 * Carries out the native actions that pages in the embedded web runtime call into: push switching,
 * media and video playback, location, permission prompts, sharing, WeChat mini programs and
 * payment, photo and video capture or picking, and in-app web pages. Most methods return early on
 * a null Activity, then either start an Activity with extras taken from plain arguments or a JSON
 * string, or show a TopCirTraDialog for a missing permission and return without doing the action,
 * so the page has to call again once the permission is granted. Shared state is the "info"
 * SharedPreferences (isAgree, locationAsked, userId), the lazily created FloatView and
 * locationBroadcastReceiver, which ties startLocation's wait for GPS to its location listener.
 * Results come back to pages through startActivityForResult request codes (1000 for scanning, 102
 * for shooting) or, for location, as a getLocation(...) script run in the first web view whose URL
 * ends with the requested pagePath.
 */
package com.quavator.yanjinnews;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import androidx.core.app.a;
import androidx.core.content.b;

import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.quavator.yanjinnews.activity.EditActivity;
import com.quavator.yanjinnews.activity.MarkActivity;
import com.quavator.yanjinnews.activity.MyPandoraEntryActivity;
import com.quavator.yanjinnews.activity.PictureSelectActivity;
import com.quavator.yanjinnews.activity.RadioBroadcastActivity;
import com.quavator.yanjinnews.activity.ShotActivity;
import com.quavator.yanjinnews.activity.VideoPlayActivity;
import com.quavator.yanjinnews.activity.X5WebviewActivity;
import com.quavator.yanjinnews.bean.WebParamBean;
import com.quavator.yanjinnews.robot.RobotActivity;
import com.quavator.yanjinnews.util.FileUtils;
import com.quavator.yanjinnews.util.LocalPathUtil;
import com.quavator.yanjinnews.util.LogUtils;
import com.quavator.yanjinnews.util.PostLog;
import com.quavator.yanjinnews.util.ShareUtil;
import com.quavator.yanjinnews.util.ToastUtil;
import com.quavator.yanjinnews.util.ValueUtil;
import com.quavator.yanjinnews.view.BottomCirTraDialog;
import com.quavator.yanjinnews.view.FloatView;
import com.quavator.yanjinnews.view.TopCirTraDialog;

import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.feature.internal.sdk.SDK;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.xinhuamm.handshoot.HandShootManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开发者扩展插件使用5+ API需要用到的一个辅助类
 */
public class Helper {
    private Activity context;

    /**
     * Created in the constructor; openVolunteer(callback) still creates one again if it is null
     * before parsing.
     */
    private Gson gson = null;
    /**
     * The private "info" preferences, holding isAgree and locationAsked here; loginOut and
     * userInfo open the same file by name to read and write userId.
     */
    private SharedPreferences sharedPreferences;
    private JSONArray jsonArray = null;

    /**
     * On the first construction after install or after the data is cleared, isAgree is false, so
     * the flag is stored and MyApp's init runs; every later construction only reads the flag, so
     * init runs once per data lifetime.
     */
    public Helper() {
        gson = new Gson();
        if (sharedPreferences == null) {
            sharedPreferences =
                    MyApp.getApplication().getSharedPreferences("info", Context.MODE_PRIVATE);
            boolean isAgree = this.sharedPreferences.getBoolean("isAgree", false);
            if (!isAgree) {
                // commit writes synchronously, so the flag is already stored before init starts.
                this.sharedPreferences.edit().putBoolean("isAgree", true).commit();
                MyApp.getApplication().init();
                if(MyApp.getApplication().getString(R.string.app_info_id).equals("516")){
                }else if(MyApp.getApplication().getString(R.string.app_info_id).equals("18")){
                }
            }
        }
    }

    /**
     * The receiver waiting for the GPS provider to be switched on. It is non-null only while
     * registered; startLocation, the location listener and the receiver itself set it back to null
     * after unregistering.
     */
    private BroadcastReceiver locationBroadcastReceiver;

    /**
     * Only keeps the activity in the context field.
     */
    public void VersionUpdate(Activity activity) {
        if (activity == null) {
            return;
        }
        context = activity;
    }
    /**
     * false for nonRoot means the task is only moved to the background when this activity is the
     * root of its task.
     */
    public void appBack(Activity activity){
        if (activity == null) {
            return;
        }
        activity.moveTaskToBack(false);
    }

    /**
     * closePush and openPush switch push delivery off and on through PushManager for this device.
     */
    public void closePush(Activity activity) {
        if (activity == null) {
            return;
        }
        PushManager.getInstance().turnOffPush(activity);
    }

    public void openPush(Activity activity) {
        if (activity == null) {
            return;
        }
        PushManager.getInstance().turnOnPush(activity);
    }

    public void playAudio(Activity activity, String audio) {
    }
    /**
     * The JSON needs an integer "state": 1 replays with the whole JSON handed to FloatView, 2
     * pauses, 3 resumes; any other value does nothing, and a missing key or bad JSON is only
     * printed. The FloatView is fetched once and reused by later calls.
     */
    public void playNews(Activity activity,String json){
        if (floatView == null) {
            floatView = FloatView.getInstance(activity);
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            int state = jsonObject.getInt("state");
            if(state ==1){
                floatView.mediaRePlay(json);
            }
            if(state == 2){
                floatView.mediaPause();
            }else if(state ==3){
                floatView.mediaPlay();
            }

        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Clears all of this package's data, which also removes isAgree and userId, so the next Helper
     * runs MyApp's init again.
     */
    public void exitApp() {
        Helper.clearAppUserData(MyApp.getApplication().getPackageName());
    }

    /**
     * Returns the started process, or null when exec fails with IOException.
     */
    public static Process clearAppUserData(String packageName) {
        return execRuntimeProcess("pm clear " + packageName);
    }

    /**
     * 执行命令行调用系统级命令
     */
    public static Process execRuntimeProcess(String command) {
        // Runtime.exec splits the command on whitespace and runs it without a shell, so pipes,
        // quotes or redirections in the string are not interpreted.
        Runtime runtime = Runtime.getRuntime();
        Process proc = null;
        try {
            proc = runtime.exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return proc;
    }

    /**
     * Finishes the given activity; there is no null check here, so a null activity throws
     * NullPointerException.
     */
    public void quit(Activity activity) {
        activity.finish();
    }

    public void statistics(Activity activity, String json) {
        if (json == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            String action = jsonObject.optString("action");
            if (!jsonObject.isNull("data")) {
                JSONObject data = jsonObject.optJSONObject("data");
            }

            if (TextUtils.isEmpty(action)) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private FloatView floatView;
    /**
     * Delegates to MyApp, which owns the floating video; this class adds no checks.
     */
    public void openFloatVideo(Activity activity,String json){
        MyApp.getApplication().openFloatVideo(activity,json);
    }

    /**
     * Returns true only when getApplicationInfo finds the package; GET_UNINSTALLED_PACKAGES also
     * lets it find packages that were uninstalled but kept their data. Null or empty names return
     * false without a lookup.
     */
    public boolean checkApkExist(Context context,String packageName){
        if (context == null) {
            return false;
        }
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            context.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    /**
     * 清除APP缓存
     */
    public void clearCache() {
        // Deletes the same three directories whose sizes getCache adds up, so a getCache call
        // right after this should report little or nothing.
        FileUtils.deleteDir(new File(LocalPathUtil.getFilesPath()));
        FileUtils.deleteDir(new File(LocalPathUtil.getCachePath()));
        FileUtils.deleteDir(new File(LocalPathUtil.getAppsPath()));
    }

    /**
     * 获取本应用缓存
     */
    public String getCache() {
        // Sums the sizes as a float and returns String.valueOf of it, so sizes 1.5 and 2.0 give
        // "3.5"; the apps path is added only when LocalPathUtil returns a non-null path.
        float size = FileUtils.getCacheSize(LocalPathUtil.getFilesPath()) + FileUtils.getCacheSize(LocalPathUtil.getCachePath());

        String storagePath = LocalPathUtil.getAppsPath();
        if (storagePath != null) {
            size += FileUtils.getCacheSize(storagePath);
        }
        return String.valueOf(size);
    }

    public int getScreenWidth(Context activity) {
        if (activity == null) {
            return 0;
        }
        // Reads the default display's metrics; a null context returns 0 instead of a width.
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * Same lookup as getScreenWidth but returns heightPixels.
     */
    public int getScreenHeight(Context activity) {
        if (activity == null) {
            return 0;
        }
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    /**
     * accessModule and operationRecordsLogs forward the text to PostLog only when an activity is
     * given; the activity itself is not used.
     */
    public void accessModule(Activity activity, String module) {
        if (activity == null) {
            return;
        }
        PostLog.getInstance().accessModule(module);
    }

    public void operationRecordsLogs(Activity activity, String msg) {
        if (activity == null) {
            return;
        }
        PostLog.getInstance().operationRecordsLogs(msg);
    }

    public void playVideo(Activity activity, String json) {
        if (activity == null) {
            return;
        }
        // The whole argument becomes the videoUrl extra, while playVideo1 first pulls the "url"
        // field out of a JSON object.
        Intent intent = new Intent(activity, VideoPlayActivity.class);
        intent.putExtra("videoUrl", json);
        activity.startActivity(intent);
    }

    public void playVideo1(Activity activity, String json) {
        if (activity == null) {
            return;
        }
        // A missing "url" key or bad JSON throws JSONException, which is printed, and no player
        // starts.
        try {
            JSONObject jsonObject = new JSONObject(json);
            String url = jsonObject.getString("url");
            Intent intent = new Intent(activity, VideoPlayActivity.class);
            intent.putExtra("videoUrl", url);
            activity.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * @param videoUrl
     * @param coverImgPath
     */
    public void playVideo1(Activity activity, String videoUrl, String coverImgPath) {
        // Passes both values through unchanged; VideoPlayActivity receives coverImgPath as an
        // extra next to videoUrl.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, VideoPlayActivity.class);
        intent.putExtra("videoUrl", videoUrl);
        intent.putExtra("coverImgPath", coverImgPath);
        activity.startActivity(intent);
    }

    /**
     * Logs through PostLog without checking the activity, which is not used.
     */
    public void useLogByAppName(Activity activity, String message) {
        PostLog.getInstance().operationLog(message);
    }

    public void toFM(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, RadioBroadcastActivity.class);
        activity.startActivity(intent);
    }

    /**
     * reLoad runs first, on the entry activity if one is alive, because System.exit(0) ends the
     * process right after startActivity and nothing after it runs.
     */
    public void reStart(Activity activity) {
        if (activity == null) {
            return;
        }
        if (MyPandoraEntryActivity.context != null) {
            MyPandoraEntryActivity.context.reLoad();
        }
        Intent intent = new Intent(activity, MyPandoraEntryActivity.class);
        activity.startActivity(intent);
        System.exit(0);
    }

    /**
     * Any type other than 1, including 0, goes to qzoneShare.
     */
    public void shareToQQ(Activity activity, String title, String des, String url, String iconUrl, int type) {
        if (activity == null) {
            return;
        }
        //type ==1  qq好友，否则qq空间
        if (type == 1) {
            ShareUtil.qqShare(activity, title, des, url, iconUrl);
        } else {
            ShareUtil.qzoneShare(activity, title, des, url, iconUrl);
        }

    }

    /**
     * Three outcomes: granted sends message 500 to the entry activity's handler; not granted, a.a
     * false and locationAsked already stored shows a dialog leading to the app's settings;
     * otherwise locationAsked is stored and a.a is called with the permission and code 1. Both the
     * granted branch and the final line assume MyPandoraEntryActivity.context is set.
     */
    public void getLocationState(Activity activity) {
        if (activity == null) {
            return;
        }
        if (b.a(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
        //弹出对话框
        TopCirTraDialog dialog = new TopCirTraDialog(activity, R.style.ActionTopDialogStyle, Manifest.permission.ACCESS_FINE_LOCATION);
        dialog.show();
        //未授权的请求授权，并且本次不在询问
        // The rationale is also false before the first request, so only a request made before
        // (stored as locationAsked) sends the user to the settings.
        if (!a.a(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                && sharedPreferences.getBoolean("locationAsked", false)) {
            new AlertDialog.Builder(activity).setTitle("权限提醒：")
                    .setMessage("请到设置里边手动授权位置信息权限")
                    .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens this app's own details page in system settings, addressed by a
                            // package: URI built from the package name.
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                            intent.setData(uri);
                            activity.startActivity(intent);
                            dialog.dismiss();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                }
            }).show();
        } else {
            // apply writes in the background; the flag is only read on a later call, so the delay
            // does not matter.
            sharedPreferences.edit().putBoolean("locationAsked", true).apply();
            a.a(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
        } else {
            MyPandoraEntryActivity.context.handler.sendEmptyMessage(500);
        }
        // isWeb is set on every path that gets past the null check, whatever the permission state.
        MyPandoraEntryActivity.context.isWeb = true;

    }

    /**
     * 获取定位
     */
    public void getLocation(Activity activity, String json) {
        if (b.a(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            //弹出对话框
            TopCirTraDialog dialog = new TopCirTraDialog(activity, R.style.ActionTopDialogStyle, Manifest.permission.ACCESS_FINE_LOCATION);
            dialog.show();
            new RxPermissions(activity)
                    .request(Manifest.permission.ACCESS_FINE_LOCATION)
                    .b(granted -> {
                        if (granted) {
                            startLocation(activity, json);
                        } else {
                            ToastUtil.show(activity, "定位权限未开启");
                        }
                    });
        } else {
            startLocation(activity, json);
        }

    }

    //启动定位
    @SuppressLint("MissingPermission")
    private void startLocation(Context context, String json) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        final LocationListener locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // A fix with longitude or latitude exactly 0.0 is treated as no fix, so the
                // listener stays registered and waits for the next one.
                if (location == null || location.getLongitude() == 0.0 || location.getLatitude() == 0.0) {
                    return;
                }
                LogUtils.i(location.getLongitude() + "------------" + location.getLatitude());
                // Doubles are turned into text by concatenation, e.g. 116.4 becomes "116.4", and
                // passed on as unquoted script arguments.
                returnWebLocation(json, location.getLongitude() + "", location.getLatitude() + "");
                // 位置改变移除
                locationManager.removeUpdates(this);
                // Unregisters a receiver that still waits for GPS to be switched on, so a later
                // provider change does not start another location request.
                if (locationBroadcastReceiver != null) {
                    try {
                        context.unregisterReceiver(locationBroadcastReceiver);
                        locationBroadcastReceiver = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        // The GPS provider being enabled is the gate even when only the network provider is later
        // used.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            //請開打定位
            ToastUtil.show(context, "请打开定位");
            // A receiver left by an earlier call would ask for a second location.
            if (locationBroadcastReceiver != null) {
                context.unregisterReceiver(locationBroadcastReceiver);
            }
            // The receiver acts only while it is still the stored receiver, so a receiver replaced
            // by a newer call ignores late broadcasts.
            locationBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if (action.matches(LocationManager.PROVIDERS_CHANGED_ACTION)) {
                        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                                && locationBroadcastReceiver == this) {
                            // Only the first broadcast with GPS on asks for a location.
                            context.unregisterReceiver(this);
                            locationBroadcastReceiver = null;
                            // The recursive call now finds GPS enabled and goes on to request the
                            // single update.
                            startLocation(context, json);
                        }
                    }
                }
            };

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
            context.registerReceiver(locationBroadcastReceiver, intentFilter);
            return;
        } else {
            // 检查是否拥有权限
            if (b.a(context, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                // Network location is chosen whenever that provider is enabled; GPS is only the
                // fallback.
                if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    LogUtils.i("网络定位");
                    locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, locationListener, null);//监听位置的改变
                } else {
                    LogUtils.i("gps定位");
                    //使用定位
                    locationManager.requestSingleUpdate(LocationManager.GPS_PROVIDER, locationListener, null);//监听位置的改变
                }
            }

        }
    }

    /**
     * Runs the script in the first web view whose full URL ends with pagePath; a missing pagePath
     * gives "", which every URL ends with, so the first web view gets it. With pagePath
     * "/pages/map.html" and fix 116.4, 39.9, a view whose URL ends that way runs
     * getLocation(116.4,39.9).
     */
    private void returnWebLocation(String json, String longitude, String latitude) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String path = jsonObject.optString("pagePath");
            ArrayList<IWebview> webViews = SDK.obtainAllIWebview();
            for (IWebview webView : webViews) {
                String fullUrl = webView.obtainFullUrl();
                if (fullUrl.endsWith(path)) {
                    webView.executeScript("javascript:getLocation(" + longitude + "," + latitude + ")");
                    // 只回传给第一个匹配的页面
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only handles a missing permission with the dialog and a.a with code 1; json is not used, and
     * when the permission is already held nothing happens.
     */
    public void locationActivity(Activity activity, String json) {
        if (activity == null) {
            return;
        }
        if (b.a(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            //弹出对话框
            TopCirTraDialog dialog = new TopCirTraDialog(activity, R.style.ActionTopDialogStyle, Manifest.permission.ACCESS_FINE_LOCATION);
            dialog.show();
            a.a(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);

        }
    }

    /**
     * @param context
     * @param callback
     */
    public void jfLocation(Activity context, String callback) {
        if (context == null) {
            return;
        }
        if (b.a(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            //弹出对话框
            TopCirTraDialog dialog = new TopCirTraDialog(context, R.style.ActionTopDialogStyle, Manifest.permission.ACCESS_FINE_LOCATION);
            dialog.show();
            a.a(context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
    }

    /**
     * Same as the two-argument locationActivity without the unused JSON.
     */
    public void locationActivity(Activity context) {
        if (context == null) {
            return;
        }
        if (b.a(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            //弹出对话框
            TopCirTraDialog dialog = new TopCirTraDialog(context, R.style.ActionTopDialogStyle, Manifest.permission.ACCESS_FINE_LOCATION);
            dialog.show();
            a.a(context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);

        }

    }

    /**
     * Reads the userId that userInfo stored, unbinds that push alias and removes the key; with no
     * stored userId nothing is unbound.
     */
    public void loginOut(Activity activity) {
        LogUtils.i("退出登录");
        SharedPreferences sharedPreferences = activity.getSharedPreferences("info", Context.MODE_PRIVATE);
        String userId = sharedPreferences.getString("userId", "");
        if (!TextUtils.isEmpty(userId)) {
            PushManager.getInstance().unBindAlias(activity, userId, true);
            sharedPreferences.edit().remove("userId").commit();
        }
    }

    /**
     * The push alias is the JSON's "autoId"; an empty or missing value stores nothing and binds no
     * alias, and bad JSON is printed only.
     */
    public void userInfo(Activity activity, String json) {
        LogUtils.i("用户信息:" + json);
        try {
            SharedPreferences sharedPreferences = activity.getSharedPreferences("info", Context.MODE_PRIVATE);
            String userId = new JSONObject(json).optString("autoId");
            if (!TextUtils.isEmpty(userId)) {
                sharedPreferences.edit().putString("userId", userId).commit();
                PushManager.getInstance().bindAlias(activity, userId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //开始参数
    public void startParam(String json) {
        // Forwarded only while the entry activity is alive; otherwise the parameters are dropped
        // without notice.
        MyPandoraEntryActivity activity = MyPandoraEntryActivity.context;
        if (activity != null) {
            activity.startParam(json);
        }
    }

    /**
     * Same forwarding as startParam, and likewise dropped when no entry activity is alive.
     */
    public void endParam(String json) {
        MyPandoraEntryActivity activity = MyPandoraEntryActivity.context;
        if (activity != null) {
            activity.endParam(json);
        }
    }

    public void switchPlace(Activity context, String json) {
        if (context == null) {
            return;
        }
        // Only with the location permission is the JSON read, as a plain integer string; "1" or
        // "2" starts MarkActivity with that type, any other number does nothing, and non-numeric
        // text throws NumberFormatException from Integer.valueOf.
        if (b.a(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            //弹出对话框
            TopCirTraDialog dialog = new TopCirTraDialog(context, R.style.ActionTopDialogStyle, Manifest.permission.ACCESS_FINE_LOCATION);
            dialog.show();
            a.a(context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);

        } else {
            Intent intent = new Intent(context, MarkActivity.class);
            int type = Integer.valueOf(json);
            intent.putExtra("type", type);
            if (type == 1) {
                context.startActivity(intent);
            } else if (type == 2) {
                context.startActivity(intent);
            }
        }
    }

    /**
     * Only shows the dialog for the camera permission; unlike scan, nothing else is called here.
     */
    public void requestCamera(Activity context) {
        if (b.a(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            //弹出对话框
            TopCirTraDialog dialog = new TopCirTraDialog(context, R.style.ActionTopDialogStyle, Manifest.permission.CAMERA);
            dialog.show();
        }
    }

    /**
     * Shows the dialog for read storage without the a.a call that requestWriteExternal adds.
     */
    public void requestReadExternalStorage(Activity context) {
        if (b.a(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //弹出对话框
            TopCirTraDialog dialog = new TopCirTraDialog(context, R.style.ActionTopDialogStyle, Manifest.permission.READ_EXTERNAL_STORAGE);
            dialog.show();
        }
    }

    /**
     * Shows the dialog and then calls a.a with the write storage permission and code 1.
     */
    public void requestWriteExternal(Activity context) {
        if (b.a(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //弹出对话框
            TopCirTraDialog dialog = new TopCirTraDialog(context, R.style.ActionTopDialogStyle, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            dialog.show();
            a.a(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    /**
     * Dialog-only counterpart of requestWriteExternal.
     */
    public void showWriteExternalDialog(Activity context) {
        if (b.a(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //弹出对话框
            TopCirTraDialog dialog = new TopCirTraDialog(context, R.style.ActionTopDialogStyle, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            dialog.show();
        }
    }

    //扫码
    public void scan(Activity context) {
        // With the camera permission, CaptureActivity is started for request code 1000; without
        // it, the call only prompts and must be repeated.
        if (b.a(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            //弹出对话框
            TopCirTraDialog dialog = new TopCirTraDialog(context, R.style.ActionTopDialogStyle, Manifest.permission.CAMERA);
            dialog.show();
            a.a(context, new String[]{Manifest.permission.CAMERA}, 1);
        } else {
            Intent intent = new Intent(context, CaptureActivity.class);
            context.startActivityForResult(intent, 1000);
        }
    }
    //分享
    public void share(Activity context, String shareParam) {
        // Dialog positions map to these codes in order, so tapping position 0 shares with code 1,
        // position 1 with code 2 and position 2 with code 4.
        List<Integer> codes = new ArrayList<>();
        codes.add(1);
        codes.add(2);
        codes.add(4);
        Dialog dialog = new BottomCirTraDialog(context, R.style.ActionSheetDialogStyle, new BottomCirTraDialog.SelectDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The JSON is parsed only at tap time; a missing title, des or url throws, is
                // printed, and nothing is shared.
                try {
                    JSONObject jsonObject = new JSONObject(shareParam);
                    String title = jsonObject.getString("title");
                    String des = jsonObject.getString("des");
                    String url = jsonObject.getString("url");
                    ShareUtil.share(context, codes.get(position), title, des, "", url, "", null, "PNG");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, codes);
        // Showing a dialog on a finishing activity is skipped, so the call then has no visible
        // effect.
        if (!context.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * 微信小程序
     */
    public void openWeChatApplet(Activity context, String wxH5EventUrl) {
        if (context == null) {
            return;
        }
        try {
            // Both "id" and "url" must be present, since getString throws on a missing key; an
            // empty url leaves path unset. The app id comes from ValueUtil.getMetaValue with key
            // WX_APPID.
            JSONObject jsonObject = new JSONObject(wxH5EventUrl);
            String id = jsonObject.getString("id");
            String url = jsonObject.getString("url");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = id; // 填小程序原始id
            if (url == null || url.isEmpty()) {

            } else {
                req.path = url; //拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
            }

            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
            IWXAPI api = WXAPIFactory.createWXAPI(context, ValueUtil.getMetaValue(context, "WX_APPID"));
            api.sendReq(req);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Identical to openWeChatApplet except that miniprogramType is set to the literal 2.
     */
    public void openWeChatAppletDebug(Activity context, String wxH5EventUrl) {
        if (context == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(wxH5EventUrl);
            String id = jsonObject.getString("id");
            String url = jsonObject.getString("url");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = id; // 填小程序原始id
            if (url == null || url.isEmpty()) {

            } else {
                req.path = url; //拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
            }

            req.miniprogramType = 2;// 可选打开 开发版，体验版和正式版
            IWXAPI api = WXAPIFactory.createWXAPI(context, ValueUtil.getMetaValue(context, "WX_APPID"));
            api.sendReq(req);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void startEditor(Activity context, String data) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, EditActivity.class);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    public void wxPayMent(Context context, String wxJson) {
        if (context == null) {
            return;
        }
        // registerApp with the same id runs before sendReq so the request is sent under that id.
        IWXAPI api = WXAPIFactory.createWXAPI(context, ValueUtil.getMetaValue(context, "WX_APPID"));
        api.registerApp(ValueUtil.getMetaValue(context, "WX_APPID"));
        PayReq req = new PayReq();
        try {
            // All seven lowercase keys are required; any missing one throws JSONException before
            // sendReq, so no partial payment request goes out.
            JSONObject jsonObject = new JSONObject(wxJson);
            req.appId = jsonObject.getString("appid");
            req.partnerId = jsonObject.getString("partnerid");
            req.prepayId = jsonObject.getString("prepayid");
            req.packageValue = jsonObject.getString("package");
            req.nonceStr = jsonObject.getString("noncestr");
            req.timeStamp = jsonObject.getString("timestamp");
            req.sign = jsonObject.getString("sign");
            api.sendReq(req);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void openHandShoot(Activity activity, String json) {
        try {
            // The user info update sits in its own try, so a missing key skips only the update and
            // openHome still runs.
            JSONObject jsonObject = new JSONObject(json);
            HandShootManager.getInstance().updateUserInfo(
                    activity,
                    jsonObject.getString("userName"),
                    jsonObject.getString("userAvatar"),
                    jsonObject.getString("userId"),
                    jsonObject.getString("mobile")
            );
        } catch (Exception e) {
            e.printStackTrace();
        }

        HandShootManager.getInstance().openHome(activity);
    }

    /**
     * Clears the user data held by HandShootManager.
     */
    public void clearUserInfo() {
        HandShootManager.getInstance().clearUserInfo();
    }

    /**
     * 打开抖音APP
     *
     * @param context
     */
    public void openDY(Activity context) {
        // The launch intent is looked up by a fixed package name; any exception from starting it,
        // such as when that app is not installed, shows the install toast.
        try {
            context.startActivity(
                    context.getPackageManager()
                            .getLaunchIntentForPackage("com.ss.android.ugc.aweme")
            );
        } catch (Exception e) {
            ToastUtil.show(context, "请安装抖音客户端");
            e.printStackTrace();
        }
    }


    /**
     * Starts RobotActivity with no extras.
     */
    public void jump(Activity context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, RobotActivity.class);
        context.startActivity(intent);
    }

    /**
     * Same flow as the JSON variant without pagePath or cameraType, with the same request code 102.
     */
    public void jump2(Activity context, int max, int type, int selectType, int recordTime, int localVideoMaxSeconds) {
        if (context == null) {
            return;
        }
        // Shooting checks camera and then audio, one permission per call, so a fresh install may
        // need three calls before ShotActivity opens. Picking checks only write storage.
        if (selectType == 0) {//拍摄
            if (b.a(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                //弹出对话框
                TopCirTraDialog dialog = new TopCirTraDialog(context, R.style.ActionTopDialogStyle, Manifest.permission.CAMERA);
                dialog.show();
                a.a(context, new String[]{Manifest.permission.CAMERA}, 1);
            } else {
                if (b.a(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    TopCirTraDialog dialog = new TopCirTraDialog(context, R.style.ActionTopDialogStyle, Manifest.permission.RECORD_AUDIO);
                    dialog.show();
                    a.a(context, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
                } else {
                    Intent intent = new Intent(context, ShotActivity.class);
                    intent.putExtra("recordVideoTime", recordTime);
                    intent.putExtra("type", type);
                    intent.putExtra("number", max);
                    context.startActivityForResult(intent, 102);
                }


            }
        } else {//选择
            if (b.a(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                //弹出对话框
                TopCirTraDialog dialog = new TopCirTraDialog(context, R.style.ActionTopDialogStyle, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                dialog.show();
                a.a(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                Intent intent = new Intent(context, PictureSelectActivity.class);
                // selectType 2 forces a limit of one item whatever max is; PictureSelectActivity
                // is started without a result code.
                if (selectType == 2) {
                    intent.putExtra("number", 1);
                } else {
                    intent.putExtra("number", max);
                }
                intent.putExtra("type", type);
                intent.putExtra("selectType", selectType);
                context.startActivity(intent);
            }
        }

    }

    public void jump2(Activity context, String json) {
        // The JSON must hold integer keys numder, type, selectType, recordVideoTime and
        // localVideoTime, or JSONException ends the call; cameraType defaults to -1 and pagePath
        // to null.
        LogUtils.i("jump2:" + json);
        if (context == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            int max = jsonObject.getInt("numder");
            int type = jsonObject.getInt("type");
            int selectType = jsonObject.getInt("selectType");
            int recordTime = jsonObject.getInt("recordVideoTime");
            int localVideoMaxSeconds = jsonObject.getInt("localVideoTime");
            int cameraType = jsonObject.optInt("cameraType",-1);
            // pagePath 可缺省
            String pagePath;
            try {
                pagePath = jsonObject.getString("pagePath");
            } catch (Exception e) {
                e.printStackTrace();
                pagePath = null;
            }
            if (selectType == 0) {//拍摄
                if (b.a(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    //弹出对话框
                    TopCirTraDialog dialog = new TopCirTraDialog(context, R.style.ActionTopDialogStyle, Manifest.permission.CAMERA);
                    dialog.show();
                    a.a(context, new String[]{Manifest.permission.CAMERA}, 1);
                } else {
                    if (b.a(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        // cameraType 1 opens ShotActivity even without the audio permission; any
                        // other value prompts for audio first.
                        if(cameraType ==1){
                            Intent intent = new Intent(context, ShotActivity.class);
                            intent.putExtra("recordVideoTime", recordTime);
                            intent.putExtra("type", type);
                            intent.putExtra("number", max);
                            intent.putExtra("pagePath", pagePath);
                            context.startActivityForResult(intent, 102);
                        }else{
                            TopCirTraDialog dialog = new TopCirTraDialog(context, R.style.ActionTopDialogStyle, Manifest.permission.RECORD_AUDIO);
                            dialog.show();
                            a.a(context, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
                        }
                    } else {
                        Intent intent = new Intent(context, ShotActivity.class);
                        intent.putExtra("recordVideoTime", recordTime);
                        intent.putExtra("type", type);
                        intent.putExtra("number", max);
                        intent.putExtra("pagePath", pagePath);
                        context.startActivityForResult(intent, 102);
                    }
                }
            } else {//选择
                // Picking needs write and then read storage, asked one per call. For example
                // numder 9 with selectType 2 sends number 1, while selectType 1 sends 9.
                if (b.a(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    //弹出对话框
                    TopCirTraDialog dialog = new TopCirTraDialog(context, R.style.ActionTopDialogStyle, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    dialog.show();
                    a.a(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                } else {
                    if (b.a(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        //弹出对话框
                        TopCirTraDialog dialog = new TopCirTraDialog(context, R.style.ActionTopDialogStyle, Manifest.permission.READ_EXTERNAL_STORAGE);
                        dialog.show();
                        a.a(context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                    } else {
                        Intent intent = new Intent(context, PictureSelectActivity.class);
                        if (selectType == 2) {
                            intent.putExtra("number", 1);
                        } else {
                            intent.putExtra("number", max);
                        }
                        intent.putExtra("type", type);
                        intent.putExtra("selectType", selectType);
                        intent.putExtra("pagePath", pagePath);
                        context.startActivity(intent);
                    }

                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks media after checking only write storage; no selectType or pagePath extras are added.
     */
    public void jump2(Activity context, int max, int type) {
        if (context == null) {
            return;
        }
        if (b.a(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //弹出对话框
            TopCirTraDialog dialog = new TopCirTraDialog(context, R.style.ActionTopDialogStyle, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            dialog.show();
            a.a(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            Intent intent = new Intent(context, PictureSelectActivity.class);
            intent.putExtra("number", max);
            intent.putExtra("type", type);
            context.startActivity(intent);
        }
    }

    /**
     * Opens X5WebviewActivity with url, color and title copied unchanged.
     */
    public void openVolunteer(Activity context, String url, String color, String title) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, X5WebviewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("color", color);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * Same as the three-field variant plus userId, converted to a string extra.
     */
    public void openVolunteer(Activity context, String url, String color, String title, int userId) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, X5WebviewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("color", color);
        intent.putExtra("title", title);
        intent.putExtra("userId", userId + "");
        context.startActivity(intent);
    }

    /**
     * Gson parses the callback into WebParamBean. A URL with the special prefix may carry a
     * "wenge" query value whose Base64 JSON with action openApp and data.androidOpenApp launches
     * that package and returns; every other case opens X5WebviewActivity with the bean's fields as
     * extras.
     */
    public void openVolunteer(Activity context, String callback) {
        if (context == null) {
            return;
        }
        if (gson == null) {
            gson = new Gson();
        }
        try {
            WebParamBean bean = gson.fromJson(callback, WebParamBean.class);
            if (bean.getUrl() != null && bean.getUrl().startsWith("http://wengeeventprocessing")) {
                URL url = new URL(bean.getUrl());
                String queryStr = url.getQuery();
                // A URL without a query gives a null queryStr, and a parameter without "=" makes
                // index 1 fail; either exception lands in the outer catch, so neither the app nor
                // the web page opens.
                String[] paramsArr = queryStr.split("&");
                if (paramsArr != null && paramsArr.length > 0) {
                    Map<String, String> paramsMap = new HashMap<>();
                    for (String param : paramsArr) {
                        // Only the text between the first and second "=" is kept, so a=b=c stores
                        // key a with value b.
                        String key = param.split("=")[0];
                        String value = param.split("=")[1];
                        paramsMap.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
                    }
                    if (!TextUtils.isEmpty(paramsMap.get("wenge"))) {
                        LogUtils.i("wengeKey:" + "wenge" + "------wengeValue:" + paramsMap.get("wenge"));
                        String wengeStr = base64Decode(paramsMap.get("wenge"), "UTF-8");
                        if (!TextUtils.isEmpty(wengeStr)) {
                            JSONObject wengeObj = new JSONObject(wengeStr);
                            String action = wengeObj.optString("action");
                            if (action != null && action.equals("openApp")) {
                                JSONObject wengeData = wengeObj.optJSONObject("data");
                                String packageName = wengeData.optString("androidOpenApp");
                                if (!TextUtils.isEmpty(packageName)) {
                                    openApp(context, packageName);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
            // Optional fields are added only when non-null; interactionTime, customContent and
            // titleNotUpdate are always put, with the bean's values as they are.
            Intent intent = new Intent(context, X5WebviewActivity.class);
            if (bean.getTitle() != null) {
                intent.putExtra("title", bean.getTitle());
            }
            if (bean.getDes() != null) {
                intent.putExtra("des", bean.getDes());
            }
            if (bean.getUrl() != null) {
                intent.putExtra("url", bean.getUrl());
            }
            if (bean.getColor() != null) {
                intent.putExtra("color", bean.getColor());
            }
            if (bean.getUserId() != null) {
                intent.putExtra("userId", bean.getUserId());
            }
            if (bean.getCallback() != null) {
                // The extra key is "callBack" with a capital B, the name also used by the
                // five-argument openVolunteer.
                intent.putExtra("callBack", bean.getCallback());
            }
            if (bean.getCookie() != null) {
                intent.putExtra("cookie", bean.getCookie());
            }
            if (bean.getToken() != null) {
                intent.putExtra("token", bean.getToken());
            }
            if (bean.getImages() != null) {
                intent.putExtra("thumb", bean.getImages());
            }
            intent.putExtra("interactionTime", bean.getInteractionTime());
            if (bean.getPagePath() != null) {
                intent.putExtra("pagePath", bean.getPagePath());
            }
            if (bean.getZkwgShareUrl() != null && !bean.getZkwgShareUrl().isEmpty()) {
                intent.putExtra("zkwgShareUrl", bean.getZkwgShareUrl());
            }
            if (bean.getShareTitle() != null && !bean.getShareTitle().isEmpty()) {
                intent.putExtra("shareTitle", bean.getShareTitle());
            }
            if (bean.getDeleteShareParmas() != null && !bean.getDeleteShareParmas().toString().isEmpty()) {
                intent.putExtra("deleteShareParmas", bean.getDeleteShareParmas().toString());
            }
            intent.putExtra("customContent", bean.getCustomContent());
            intent.putExtra("titleNotUpdate", bean.getTitleNotUpdate());

            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the three-field variant plus the callBack extra.
     */
    public void openVolunteer(Activity context, String url, String color, String title, String callBack) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, X5WebviewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("color", color);
        intent.putExtra("title", title);
        intent.putExtra("callBack", callBack);
        context.startActivity(intent);
    }

    /**
     * An empty charset falls back to UTF-8, and an unsupported one returns "". Invalid Base64
     * makes Base64.decode throw IllegalArgumentException, which goes to the caller's catch.
     */
    private String base64Decode(String data, String charset) {
        if (TextUtils.isEmpty(charset)) {
            charset = "UTF-8";
        }
        byte[] decode = Base64.decode(data, Base64.DEFAULT);
        try {
            return new String(decode, charset);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }


    public void openApp(Context context, String packageName) {
        try {
            // The launch intent only supplies the launcher class name; if the package has none,
            // the chained calls fail and the catch shows the install toast.
            String className = context.getPackageManager().getLaunchIntentForPackage(packageName).
                    getComponent().getClassName();
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK is needed because context may be a non-Activity context.
            // RESET_TASK_IF_NEEDED brings an existing task of that app to the front rather than
            // stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            ComponentName cn = new ComponentName(packageName, className);
            intent.setComponent(cn);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(context, "请安装客户端");
        }
    }

}
