/*
 * Drives the app's entry screen through its Helper bridge and checks the visible effects. These
 * are the start page and one-time push setup; back, exit and restart; push and user state;
 * installed-package and screen-size queries; cache size; usage logs sent to the backend; location
 * permission and locations; and the scan result. Each test launches through AppRun with all
 * manifest permissions granted or all denied. It then compares saved preferences, push SDK state,
 * started activities, dialogs or the last script run in the WebView.
 */
package com.quavator.yanjinnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import backend.BackendServer;

import com.google.gson.JsonObject;
import com.igexin.sdk.PushManager;
import com.quavator.yanjinnews.activity.MyPandoraEntryActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yzq.zxinglibrary.android.CaptureActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.ExecutionException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class AppCoreTest extends AppRun {
    private static final String FINE = Manifest.permission.ACCESS_FINE_LOCATION;

    /**
     * The "info" preferences file, from which the tests read the agreement flag and the saved user
     * id.
     */
    private SharedPreferences info() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("info", Context.MODE_PRIVATE);
    }

    @Test
    public void launchShowsStartPageAndInitialisesOnce() throws Exception {
        // The count is measured relative to its value before launch, so earlier initialisations in
        // the same run do not matter; a second launch must not raise it again.
        int before = PushManager.getInstance().initializeCount;
        launch(true);
        assertEquals(entry.getString(R.string.start_page), shadowOf(entry.getWebView()).getLastLoadedUrl());
        assertTrue(info().getBoolean("isAgree", false));
        assertEquals(before + 1, PushManager.getInstance().initializeCount);
        launch(true);
        assertEquals(before + 1, PushManager.getInstance().initializeCount);
    }

    @Test
    public void appBackQuitExitAndRestart() throws Exception {
        launch(true);
        // Because the screen is marked as task root, appBack is expected to move the whole task to
        // the back.
        shadowOf(entry).setIsTaskRoot(true);
        call("appBack", "[]");
        assertTrue(shadowOf(entry).isTaskMovedToBack());
        call("exitApp", "[]");
        // System.exit must not end the test JVM. For the restart call, the test installs a
        // security manager that permits everything but turns exit into a SecurityException
        // carrying the status, and removes it in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            call("reStart", "[]");
        } catch (ExecutionException e) {
            // The exit arrives as the cause of the cause of the ExecutionException thrown through
            // the bridge, and status 0 is expected.
            assertEquals("exit 0", e.getCause().getCause().getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        assertEquals(1, shadowOf(entry.getWebView()).getReloadInvocations());
        assertEquals(MyPandoraEntryActivity.class.getName(),
                shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
        call("quit", "[]");
        assertTrue(entry.isFinishing());
    }

    @Test
    public void pushAndUser() throws Exception {
        launch(true);
        call("closePush", "[]");
        assertFalse(PushManager.getInstance().on);
        call("openPush", "[]");
        assertTrue(PushManager.getInstance().on);
        // An empty autoId sent after a real one must not overwrite it, so 42 stays both in the
        // preferences and as the push alias.
        call("userInfo", "[{\"autoId\":\"42\"}]");
        call("userInfo", "[{\"autoId\":\"\"}]");
        assertEquals("42", info().getString("userId", null));
        assertEquals("42", PushManager.getInstance().alias);
        call("loginOut", "[]");
        assertNull(PushManager.getInstance().alias);
        assertFalse(info().contains("userId"));
    }

    @Test
    public void apkAndScreen() throws Exception {
        launch(true);
        PackageInfo dy = new PackageInfo();
        dy.packageName = "com.ss.android.ugc.aweme";
        shadowOf(entry.getPackageManager()).installPackage(dy);
        // checkApkExist answers with the strings "true" or "false"; an unknown or empty package
        // name gives "false".
        assertEquals("true", call("checkApkExist", "[\"com.ss.android.ugc.aweme\"]"));
        assertEquals("false", call("checkApkExist", "[\"com.missing\"]"));
        assertEquals("false", call("checkApkExist", "[\"\"]"));
        assertEquals(entry.getResources().getDisplayMetrics().widthPixels + "", call("getScreenWidth", "[]"));
        assertEquals(entry.getResources().getDisplayMetrics().heightPixels + "", call("getScreenHeight", "[]"));
    }

    @Test
    public void cacheIsCountedAndCleared() throws Exception {
        launch(true);
        File sub = new File(entry.getCacheDir(), "img");
        sub.mkdirs();
        // The expected total adds files from a subfolder of the cache dir, the files dir and the
        // external files dir: 1000 + 24 + 1024 = 2048, returned as the double string "2048.0".
        Files.write(new File(sub, "a").toPath(), new byte[1000]);
        Files.write(new File(entry.getFilesDir(), "b").toPath(), new byte[24]);
        Files.write(new File(entry.getExternalFilesDir(null), "c").toPath(), new byte[1024]);
        assertEquals("2048.0", call("getCache", "[]"));
        // After clearCache all three places are expected to count as empty, not only the cache
        // dir.
        call("clearCache", "[]");
        assertEquals("0.0", call("getCache", "[]"));
    }

    @Test
    public void logsReachTheBackend() throws Exception {
        // LOGS belongs to the backend server for the whole run, so it is emptied before counting.
        BackendServer.LOGS.clear();
        launch(true);
        call("userInfo", "[{\"autoId\":\"7\"}]");
        call("accessModule", "[\"news\"]");
        call("operationRecordsLogs", "[\"read\"]");
        call("useLogByAppName", "[\"app\"]");
        call("startParam", "[\"{\\\"page\\\":1}\"]");
        call("endParam", "[\"{\\\"page\\\":2}\"]");
        // Four records are expected, and one of them carries both startParam and endParam, as the
        // last check shows. The records arrive asynchronously, so the wait runs the main looper
        // for up to five seconds.
        assertTrue(waitFor(() -> BackendServer.LOGS.size() == 4, 5000));
        JsonObject first = BackendServer.LOGS.stream().filter(l -> l.get("content").getAsString().equals("news"))
                .findFirst().get();
        // The module-access record must carry appInfoId "516", the user id set by userInfo above,
        // and type 1.
        assertEquals("516", first.get("appInfoId").getAsString());
        assertEquals("7", first.get("userId").getAsString());
        assertEquals(1, first.get("type").getAsInt());
        assertTrue(BackendServer.LOGS.stream().anyMatch(l -> l.get("type").getAsInt() == 3));
        // The Java literal is escaped twice. The content is a JSON object whose start and end
        // values are the page's JSON strings with their quotes escaped, followed by a numeric
        // time.
        assertTrue(BackendServer.LOGS.stream().anyMatch(l -> l.get("content").getAsString()
                .matches("\\{\"start\":\"\\{\\\\\"page\\\\\":1}\",\"end\":\"\\{\\\\\"page\\\\\":2}\",\"time\":\\d+}")));
    }

    @Test
    public void locationState() throws Exception {
        launch(true);
        // With permission granted, the state goes straight back to the page as true.
        call("getLocationState", "[]");
        assertEquals("getLocationState(true)", lastScript());

        launch(false);
        call("getLocationState", "[]");
        // With permission denied, the call shows the top explanation dialog and asks for fine
        // location; granting it then reports true.
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("位置权限"));
        assertEquals(FINE, shadowOf(entry).getLastRequestedPermission().requestedPermissions[0]);
        entry.onRequestPermissionsResult(1, new String[]{FINE}, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("getLocationState(true)", lastScript());
        // Asked before and no rationale: the user chose not to be asked again.
        call("getLocationState", "[]");
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("请到设置里边手动授权位置信息权限"));
    }

    @Test
    public void locationReachesThePageByPagePath() throws Exception {
        launch(false);
        ShadowLocationManager location = shadowOf(entry.getSystemService(LocationManager.class));
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        call("getLocation", "[{\"pagePath\":\"index.html\"}]");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(FINE);
        // The grant goes to the fragment that RxPermissions keeps under its tag, which answers
        // this request, not to the activity.
        entry.getFragmentManager().findFragmentByTag(RxPermissions.TAG)
                .onRequestPermissionsResult(42, new String[]{FINE}, new int[]{PackageManager.PERMISSION_GRANTED});
        location.simulateLocation(fix(0.0, 35.2));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // A location with longitude 0.0 is expected not to reach the page at all.
        assertNull(lastScript());
        call("getLocation", "[{\"pagePath\":\"index.html\"}]");
        location.simulateLocation(fix(114.2, 35.2));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // A location with a non-zero longitude is passed on as getLocation(longitude,latitude).
        assertEquals("getLocation(114.2,35.2)", lastScript());
    }

    private static Location fix(double lng, double lat) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(lng);
        fix.setLatitude(lat);
        return fix;
    }

    @Test
    public void locationScreensAskForThePermission() throws Exception {
        launch(false);
        // Both screens are expected to ask for fine location when the app is launched with
        // permissions denied.
        for (String method : new String[]{"locationActivity", "jfLocation"}) {
            shadowOf(entry).getLastRequestedPermission();
            call(method, "[\"{}\"]");
            assertEquals(FINE, shadowOf(entry).getLastRequestedPermission().requestedPermissions[0]);
        }
    }

    @Test
    public void scanHandsTheTextToThePage() throws Exception {
        launch(true);
        call("scan", "[]");
        Intent scan = shadowOf(entry).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // The scanned text is handed back as a quoted string argument of getScanResult.
        shadowOf(entry).receiveResult(scan, android.app.Activity.RESULT_OK,
                new Intent().putExtra(CaptureActivity.RESULT, "code 1"));
        assertEquals("getScanResult(\"code 1\")", lastScript());
    }
}
