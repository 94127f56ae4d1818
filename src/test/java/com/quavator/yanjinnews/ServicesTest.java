/*
 * Robolectric tests that call the app's bridge methods by name, each with a JSON array of
 * arguments, and check the Android side effects: the share sheet and the intents it starts, the
 * permission explanation dialogs, launches of other apps, WeChat mini-program and payment
 * requests, and the hand-shoot user. install registers fake apps in the shadow package manager so
 * the code under test finds a launcher activity for them. Results are read from the next started
 * activity, the latest toast, the dialog on screen, and the static state that WXAPIFactory and
 * HandShootManager keep. Each test calls launch first; only the permission test passes false, the
 * flag StartExample derives from -Dgrant=none.
 */
package com.quavator.yanjinnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.xinhuamm.handshoot.HandShootManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest extends AppRun {

    /**
     * Registers the package plus a launcher activity named <package>.Main that answers
     * MAIN/LAUNCHER, so a launch intent can be resolved for it; otherApps checks for that .Main
     * class name.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(entry.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // The intent filter can only be attached to an activity already known to the package
        // manager, so the activity is added first.
        shadowOf(entry.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(entry.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    /**
     * Takes the share sheet as the first child of the current dialog's content frame, cast to
     * ListView; this breaks if that dialog puts anything else there first.
     */
    private static ListView sheet() {
        return (ListView) ((ViewGroup) dialog().findViewById(android.R.id.content)).getChildAt(0);
    }

    private String sharedTo() {
        Intent sent = shadowOf(entry).getNextStartedActivity();
        return sent == null ? null : sent.getPackage() + " " + sent.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void shareSheetAndQQ() throws Exception {
        launch(true);
        install("com.tencent.mm");
        install("com.tencent.mobileqq");
        String param = "[{\"title\":\"标题\",\"des\":\"描述\",\"url\":\"http://n/1\"}]";
        call("share", param);
        assertEquals("微信好友 | 朋友圈 | QQ | 取消 | ", texts(sheet()));
        // Position 2 is QQ in the row order asserted above; the shared text joins title,
        // description and url with newlines.
        sheet().performItemClick(null, 2, 2);
        assertEquals("com.tencent.mobileqq 标题\n描述\nhttp://n/1", sharedTo());
        call("share", param);
        // Position 1 (朋友圈) starts an intent for the WeChat package with the same text.
        sheet().performItemClick(null, 1, 1);
        assertEquals("com.tencent.mm 标题\n描述\nhttp://n/1", sharedTo());
        // A share with no url, picked at position 0, starts no activity.
        call("share", "[{\"title\":\"t\",\"des\":\"d\"}]");
        sheet().performItemClick(null, 0, 0);
        assertNull(sharedTo());

        // The fifth argument selects the case: 1 sends title, description and url to QQ, while 2
        // starts nothing and leaves an install toast, even with QQ installed.
        call("shareToQQ", "[\"t\",\"d\",\"u\",\"i\",1]");
        assertEquals("com.tencent.mobileqq t\nd\nu", sharedTo());
        call("shareToQQ", "[\"t\",\"d\",\"u\",\"i\",2]");
        assertNull(sharedTo());
        assertEquals("请安装客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void permissionCallsExplainAndAsk() throws Exception {
        launch(false);
        // Each bridge method is paired with a word that its explanation dialog must contain; the
        // dialog is dismissed after each check before the next call.
        String[][] calls = {{"requestCamera", "相机权限"}, {"requestReadExternalStorage", "存储权限"},
                {"showWriteExternalDialog", "存储权限"}, {"requestWriteExternal", "存储权限"}};
        for (String[] c : calls) {
            call(c[0], "[]");
            assertTrue(texts(dialog().getWindow().getDecorView()).contains(c[1]));
            dialog().dismiss();
        }
        // Only the final request is checked: its first requested permission is
        // WRITE_EXTERNAL_STORAGE.
        assertEquals(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(entry).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void otherApps() throws Exception {
        launch(true);
        // Before the package is installed, only a toast appears; after install, an activity of
        // that package is started.
        call("openDY", "[]");
        assertEquals("请安装抖音客户端", ShadowToast.getTextOfLatestToast());
        install("com.ss.android.ugc.aweme");
        call("openDY", "[]");
        assertEquals("com.ss.android.ugc.aweme", shadowOf(entry).getNextStartedActivity().getComponent().getPackageName());

        // Builds the link openVolunteer is given: a wengeeventprocessing URL whose wenge parameter
        // is Base64 of a JSON openApp action, with any '=' padding written as %3D.
        String wenge = Base64.getEncoder().encodeToString(
                "{\"action\":\"openApp\",\"data\":{\"androidOpenApp\":\"com.other\"}}".getBytes(StandardCharsets.UTF_8));
        String json = "[{\"url\":\"http://wengeeventprocessing/e?wenge=" + wenge.replace("=", "%3D") + "\"}]";
        call("openVolunteer", json);
        // com.other is not installed yet, so nothing starts and the install toast shows.
        assertNull(shadowOf(entry).getNextStartedActivity());
        assertEquals("请安装客户端", ShadowToast.getTextOfLatestToast());
        install("com.other");
        call("openVolunteer", json);
        // Once installed, the launcher activity that install registered, com.other.Main, is
        // started.
        assertEquals("com.other.Main", shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void weChatAppletAndPayment() throws Exception {
        launch(true);
        call("openWeChatApplet", "[{\"id\":\"gh_1\",\"url\":\"pages/a\"}]");
        // WXAPIFactory.last holds the API made most recently, so its appId is what the app passed
        // in.
        assertEquals("wx_app_id_placeholder", WXAPIFactory.last.appId);
        WXLaunchMiniProgram.Req req = (WXLaunchMiniProgram.Req) WXAPIFactory.last.lastReq;
        // A release launch keeps the path as given and has type 0.
        assertEquals("gh_1 pages/a 0", req.userName + " " + req.path + " " + req.miniprogramType);
        call("openWeChatAppletDebug", "[{\"id\":\"gh_2\",\"url\":\"\"}]");
        req = (WXLaunchMiniProgram.Req) WXAPIFactory.last.lastReq;
        // The debug variant with an empty url yields a null path and type 2.
        assertEquals("gh_2 null 2", req.userName + " " + req.path + " " + req.miniprogramType);
        // Clearing last shows whether a call without id creates an API at all; it must not.
        WXAPIFactory.last = null;
        call("openWeChatApplet", "[{\"url\":\"pages/a\"}]");
        assertNull(WXAPIFactory.last);

        String pay = "{\"appid\":\"a\",\"partnerid\":\"p\",\"prepayid\":\"r\",\"package\":\"k\","
                + "\"noncestr\":\"n\",\"timestamp\":\"t\",\"sign\":\"s\"}";
        // The JSON keys map onto PayReq as appid→appId, partnerid→partnerId, prepayid→prepayId,
        // package→packageValue, noncestr→nonceStr, timestamp→timeStamp, sign→sign, after
        // registerApp was given the app id.
        call("wxPayMent", "[" + pay + "]");
        assertEquals("wx_app_id_placeholder", WXAPIFactory.last.registeredAppId);
        PayReq payReq = (PayReq) WXAPIFactory.last.lastReq;
        assertEquals("a p r k n t s", String.join(" ", payReq.appId, payReq.partnerId, payReq.prepayId,
                payReq.packageValue, payReq.nonceStr, payReq.timeStamp, payReq.sign));
        // With the sign key renamed, lastReq is null afterwards, so no request reached the newest
        // API.
        call("wxPayMent", "[" + pay.replace("\"sign\"", "\"sig\"") + "]");
        assertNull(WXAPIFactory.last.lastReq);
    }

    @Test
    public void handShoot() throws Exception {
        launch(true);
        // userId "5" reaches HandShootManager, and its home dialog shows the name and mobile
        // joined by a space.
        call("openHandShoot", "[{\"userName\":\"张三\",\"userAvatar\":\"a.png\",\"userId\":\"5\",\"mobile\":\"139\"}]");
        assertEquals("5", HandShootManager.getInstance().userId);
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("张三 139"));
        dialog().dismiss();
        // A call with only userName still shows 张三, so the stored user is not replaced by this
        // incomplete info.
        call("openHandShoot", "[{\"userName\":\"李四\"}]");
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("张三"));
        // clearUserInfo empties every field of the manager.
        call("clearUserInfo", "[]");
        assertNull(HandShootManager.getInstance().userName);
    }
}
