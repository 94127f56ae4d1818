/*
 * Checks the place-switching list opened by the bridge's switchPlace, where type 1 lists regions
 * and type 2 lists communities. Tapping a row asks for confirmation, and confirming sends the
 * choice to the page's script and finishes the list. The tests also cover the result of the back
 * control, an unreachable backend, and the permission request when location is denied.
 */
package com.quavator.yanjinnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import com.quavator.yanjinnews.activity.MarkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MarkTest extends AppRun {

    private MarkActivity open(String type) throws Exception {
        call("switchPlace", "[\"" + type + "\"]");
        MarkActivity mark = follow(MarkActivity.class);
        // The result of the wait is ignored, so a list that never fills is returned empty, which
        // the backend-error test relies on.
        waitFor(() -> rows(mark).getChildCount() > 0, 5000);
        return mark;
    }

    private static ViewGroup rows(MarkActivity mark) {
        return mark.findViewById(R.id.city_rv);
    }

    @Test
    public void regionsOfTheServiceHall() throws Exception {
        launch(true);
        MarkActivity mark = open("1");
        assertEquals("返回 | 城市切换 | 城关镇 | 东屯镇 | ", texts(mark.getWindow().getDecorView()));
        rows(mark).getChildAt(1).performClick();
        Dialog dialog = dialog();
        assertEquals("是否切换到东屯镇办事大厅 |  | 否 | 是 | ", texts(dialog.getWindow().getDecorView()));
        dialog.findViewById(R.id.dialog_negtive_bn).performClick();
        assertFalse(mark.isFinishing());
        assertNull(lastScript());
        rows(mark).getChildAt(1).performClick();
        dialog().findViewById(R.id.dialog_positive_bn).performClick();
        assertEquals("getLocationSwitching({\"appInfoId\":\"518\"})", lastScript());
        assertTrue(mark.isFinishing());
    }

    @Test
    public void communitiesOfAllProjects() throws Exception {
        launch(true);
        MarkActivity mark = open("2");
        assertEquals("返回 | 地区切换 | 北苑社区 | 南苑社区 | ", texts(mark.getWindow().getDecorView()));
        rows(mark).getChildAt(0).performClick();
        // The phone number shows in the dialog's own mobile line, separate from the multi-line
        // message.
        assertEquals("是否切换到  北苑社区 | 幸福家园\n北苑社区\n联系人：王敏 | 13800000001 | 否 | 是 | ",
                texts(dialog().getWindow().getDecorView()));
        dialog().findViewById(R.id.dialog_positive_bn).performClick();
        assertEquals("getJFLocationSwitching({\"projectId\":\"p1\",\"communityId\":\"c1\","
                + "\"communityName\":\"北苑社区\",\"projectName\":\"幸福家园\"})", lastScript());
        assertTrue(mark.isFinishing());
    }

    @Test
    public void backControlFinishesWith302() throws Exception {
        launch(true);
        MarkActivity mark = open("1");
        mark.findViewById(R.id.finish_iv).performClick();
        assertTrue(mark.isFinishing());
        assertEquals(302, shadowOf(mark).getResultCode());
    }

    @Test
    public void backendErrorLeavesTheListEmpty() throws Exception {
        launch(true);
        // Pointing the proxy at port 1 after launch makes the list's backend request fail; the
        // next launch sets the port back.
        System.setProperty("http.proxyPort", "1");
        MarkActivity mark = open("2");
        assertEquals(0, rows(mark).getChildCount());
    }

    @Test
    public void withoutLocationItAsksForIt() throws Exception {
        launch(false);
        call("switchPlace", "[\"1\"]");
        // The denied location permission is asked for through the system request screen, with the
        // explanation dialog shown alongside.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(entry).getNextStartedActivity().getAction());
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(entry).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("位置权限"));
    }
}
