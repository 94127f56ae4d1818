/*
 * Runs the app once as a command-line example and prints what happened. The call property is split
 * at its first space into a method name and its JSON arguments, which default to []. These are
 * handed to call; the output then shows the launched page, any started intent with its extras, the
 * texts of an app screen it opens, any dialog, the last script sent to the page, the latest toast
 * and the returned value. With no call property, only the launched activity and its URL are
 * printed.
 */
package com.quavator.yanjinnews;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The start example: launches the app with the backend stand-in, hands -Dcall='method [json args]'
 * to the page's bridge and prints what followed. -Dgrant=none launches without permissions.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample extends AppRun {

    @Test
    public void start() throws Exception {
        String[] call = System.getProperty("call", "").trim().split(" ", 2);
        launch(!"none".equals(System.getProperty("grant")));
        System.out.println("launched: " + entry.getLocalClassName() + " showing "
                + shadowOf(entry.getWebView()).getLastLoadedUrl());
        if (call[0].isEmpty()) {
            return;
        }
        String result = call(call[0], call.length > 1 ? call[1] : "[]");
        // The condition never holds, so waitFor runs for its full 1500 limit and delayed work gets
        // the chance to finish.
        waitFor(() -> false, 1500);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent != null) {
            System.out.println("started: " + intent + " extras " + (intent.getExtras() == null ? "{}"
                    : intent.getExtras().keySet().stream().map(k -> k + "=" + show(intent.getExtras().get(k))).toList()));
            String cls = intent.getComponent() == null ? "" : intent.getComponent().getClassName();
            // Only activities of the app's own package are started here, through AppRun's start,
            // so their screen texts can be printed.
            if (cls.startsWith("com.quavator.yanjinnews.")) {
                Activity screen = start(Class.forName(cls).asSubclass(Activity.class), intent);
                waitFor(() -> false, 1500);
                System.out.println("screen texts: " + texts(screen.getWindow().getDecorView()));
            }
        }
        Dialog dialog = dialog();
        if (dialog != null) {
            System.out.println("dialog: " + texts(dialog.getWindow().getDecorView()));
        }
        System.out.println("script to the page: " + lastScript());
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        System.out.println("returned: " + result);
    }

    /**
     * Array extras are printed element by element instead of as the array's identity string.
     */
    private static Object show(Object value) {
        return value instanceof Object[] ? Arrays.toString((Object[]) value) : value;
    }
}
