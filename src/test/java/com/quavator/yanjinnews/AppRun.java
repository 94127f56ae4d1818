/*
 * Base for the Robolectric tests. launch points the app's HTTP at a local BackendServer used as
 * the proxy, then opens the entry screen with the manifest permissions granted or denied. call
 * invokes the page's Helper bridge, and the other helpers read back started screens, dialogs, the
 * last script and visible texts. Every controller opened through start is kept so that
 * closeScreens can tear it down after each test.
 */
package com.quavator.yanjinnews;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import com.quavator.yanjinnews.activity.MyPandoraEntryActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Launches the app as a user does, with the backend stand-in behind the proxy setting, and calls
 * the page's Helper bridge as the page does.
 */
public abstract class AppRun {
    /**
     * Static, so the server is started once per JVM and every later launch reuses its port.
     */
    private static int port;
    private final List<ActivityController<?>> launched = new ArrayList<>();
    protected MyPandoraEntryActivity entry;

    /** Launches the app with the manifest's permissions granted, or all denied. */
    protected MyPandoraEntryActivity launch(boolean grant) throws Exception {
        if (port == 0) {
            // Port 0 lets the system choose a free port, which is then read back from the bound
            // address.
            port = BackendServer.start(0).getAddress().getPort();
        }
        // These properties are set on every launch, which also undoes any test that changed the
        // proxy port after an earlier launch.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        String[] permissions = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                "com.quavator.yanjinnews", PackageManager.GET_PERMISSIONS).requestedPermissions;
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        } else {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(permissions);
        }
        entry = start(MyPandoraEntryActivity.class, null);
        return entry;
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start and resume until it is visible.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        launched.add(controller);
        return controller.get();
    }

    /** Starts the screen asked for last, as the system would. */
    protected <T extends Activity> T follow(Class<T> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return start(cls, intent);
    }

    /** What the page does: Helper.exec(method, argsJson). */
    protected String call(String method, String argsJson) throws Exception {
        Object bridge = shadowOf(entry.getWebView()).getJavascriptInterface("Helper");
        // The bridge object is the entry activity itself, so exec is called on it directly.
        String result = ((MyPandoraEntryActivity) bridge).exec(method, argsJson);
        // Idling the main looper runs any work the bridge posted before the test checks results.
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    /** Runs the main looper until the condition holds or the time is up. */
    protected static boolean waitFor(BooleanSupplier condition, int millis) throws InterruptedException {
        // The nanosecond deadline is a long because 5000 ms times 1_000_000 is 5e9, past the int
        // range. Each round idles the looper, checks the condition, then sleeps 20 ms.
        for (long end = System.nanoTime() + millis * 1_000_000L; System.nanoTime() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    protected String lastScript() {
        return shadowOf(entry.getWebView()).getLastEvaluatedJavascript();
    }

    protected static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that was shown and then dismissed counts as none, so callers get null.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The texts of the visible TextViews below view. */
    protected static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            // Buttons are TextViews too, so their labels appear. Each text ends with " | ", and a
            // view that is not visible drops its whole subtree.
            return ((TextView) view).getText() + " | ";
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : launched) {
            // The lifecycle calls run in the order a closing screen goes through them.
            controller.pause().stop().destroy();
        }
    }
}
