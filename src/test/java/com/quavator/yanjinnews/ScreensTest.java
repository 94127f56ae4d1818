/*
 * Checks the screens that the entry page opens through its Helper bridge: the video and floating
 * players, the radio, web pages and the robot page, shooting and picking media, and the editor
 * with its cover screen. Each test launches with permissions granted and calls a bridge method
 * with the JSON arguments the page would send. It then follows the started activity and checks its
 * extras, its views or the script last run in the entry WebView. Several methods accept both an
 * object form and a positional array form, and both are covered.
 */
package com.quavator.yanjinnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import com.quavator.yanjinnews.activity.CoverActivity;
import com.quavator.yanjinnews.activity.EditActivity;
import com.quavator.yanjinnews.activity.PictureSelectActivity;
import com.quavator.yanjinnews.activity.RadioBroadcastActivity;
import com.quavator.yanjinnews.activity.ShotActivity;
import com.quavator.yanjinnews.activity.VideoPlayActivity;
import com.quavator.yanjinnews.activity.X5WebviewActivity;
import com.quavator.yanjinnews.robot.RobotActivity;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends AppRun {

    @Test
    public void videoPlayerForms() throws Exception {
        launch(true);
        // An object without a url is expected to start no screen.
        call("playVideo1", "[{\"title\":\"no url\"}]");
        assertNull(shadowOf(entry).getNextStartedActivity());
        call("playVideo", "[\"http://v/1.mp4\"]");
        assertEquals("http://v/1.mp4", follow(VideoPlayActivity.class).getIntent().getStringExtra("videoUrl"));
        call("playVideo1", "[{\"url\":\"http://v/2.mp4\"}]");
        assertEquals("http://v/2.mp4", follow(VideoPlayActivity.class).getIntent().getStringExtra("videoUrl"));
        // In the array form the url comes first.
        call("playVideo1", "[\"http://v/3.mp4\",\"file:///c.png\"]");
        VideoPlayActivity player = follow(VideoPlayActivity.class);
        VideoView videoView = find(player, VideoView.class);
        ShadowVideoView video = Shadow.extract(videoView);
        assertEquals("http://v/3.mp4", video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // The second child of the VideoView's parent stays visible until the prepared listener
        // runs and is hidden after it; the listener is fired by hand with a null player.
        View cover = ((ViewGroup) videoView.getParent()).getChildAt(1);
        assertEquals(View.VISIBLE, cover.getVisibility());
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(View.GONE, cover.getVisibility());
    }

    @Test
    public void floatingPlayer() throws Exception {
        launch(true);
        // State 1 plays the given url, state 2 pauses and state 3 resumes, as the checks below
        // show.
        call("playNews", "[{\"state\":1,\"url\":\"http://a/news.mp3\"}]");
        // find returns the first VideoView in the entry screen's tree, which is the one that
        // playNews drives.
        ShadowVideoView video = Shadow.extract(find(entry, VideoView.class));
        assertEquals("http://a/news.mp3", video.getVideoPath());
        call("playNews", "[{\"state\":2}]");
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        // A url without a state is expected to leave a paused player paused.
        call("playNews", "[{\"url\":\"http://a/other.mp3\"}]");
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        call("playNews", "[{\"state\":3}]");
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        call("openFloatVideo", "[{\"url\":\"http://v/float.mp4\"}]");
        // openFloatVideo is expected to reuse the same VideoView with the new path.
        assertEquals("http://v/float.mp4", video.getVideoPath());
    }

    @Test
    public void radioPlaysAndPausesTheStream() throws Exception {
        launch(true);
        call("toFM", "[]");
        RadioBroadcastActivity radio = follow(RadioBroadcastActivity.class);
        // ShadowMediaPlayer needs media info for the radio url before it can prepare it: 60000 ms
        // long, with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(radio.getString(R.string.radio_url)),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        TextView play = radio.findViewById(R.id.play_tv);
        play.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The player is a private field, so it is read by reflection.
        Field field = RadioBroadcastActivity.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        MediaPlayer player = (MediaPlayer) field.get(radio);
        assertTrue(player.isPlaying());
        play.performClick();
        // A second click pauses the player and puts the label back to its play text.
        assertTrue(!player.isPlaying() && play.getText().equals("播放"));
    }

    @Test
    public void webScreens() throws Exception {
        launch(true);
        call("openVolunteer", "[{\"url\":\"http://h5.example/a\",\"title\":\"志愿\",\"color\":\"#00FF00\","
                + "\"cookie\":\"k=v\",\"userId\":\"9\"}]");
        X5WebviewActivity web = follow(X5WebviewActivity.class);
        assertEquals("9", web.getIntent().getStringExtra("userId"));
        assertEquals("志愿", ((TextView) web.findViewById(R.id.title_tv)).getText());
        // The colour #00FF00 is expected as 0xFF00FF00, fully opaque.
        assertEquals(0xFF00FF00, ((ColorDrawable) web.findViewById(R.id.title_bar).getBackground()).getColor());
        assertEquals("http://h5.example/a", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        // The cookie is expected in the CookieManager under the page's url.
        assertEquals("k=v", CookieManager.getInstance().getCookie("http://h5.example/a"));
        call("openVolunteer", "[\"http://h5.example/b\",\"#fff\",\"B\"]");
        assertEquals("B", follow(X5WebviewActivity.class).getIntent().getStringExtra("title"));
        // In the positional form, the fourth value is taken as the user id when it is a number,
        // here turned into the string "42", and as a callback name when it is a string.
        call("openVolunteer", "[\"http://h5.example/c\",\"#fff\",\"C\",42]");
        assertEquals("42", follow(X5WebviewActivity.class).getIntent().getStringExtra("userId"));
        call("openVolunteer", "[\"http://h5.example/d\",\"#fff\",\"D\",\"cb\"]");
        assertEquals("cb", follow(X5WebviewActivity.class).getIntent().getStringExtra("callBack"));
        call("jump", "[]");
        RobotActivity robot = follow(RobotActivity.class);
        assertEquals(robot.getString(R.string.robot_url),
                shadowOf((WebView) robot.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void shootingHandsTheFileToThePage() throws Exception {
        launch(true);
        call("jump2", "[{\"numder\":1,\"type\":2,\"selectType\":0,\"recordVideoTime\":15,"
                + "\"localVideoTime\":60,\"pagePath\":\"index.html\"}]");
        // The shooting screen is started for a result with request code 102.
        assertEquals(102, shadowOf(entry).peekNextStartedActivityForResult().requestCode);
        ShotActivity shot = follow(ShotActivity.class);
        Intent camera = shadowOf(shot).getNextStartedActivityForResult().intent;
        // recordVideoTime becomes the camera's duration limit in seconds.
        assertEquals(15, camera.getIntExtra(android.provider.MediaStore.EXTRA_DURATION_LIMIT, 0));
        shadowOf(shot).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://v/1")));
        // The returned uri reaches the page as a JSON array of strings, with slashes escaped as
        // \/.
        assertEquals("getFiles([\"content:\\/\\/v\\/1\"])", lastScript());
        assertEquals(Activity.RESULT_OK, shadowOf(shot).getResultCode());

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        // With audio denied, the object form with cameraType 1 still opens the shooting screen,
        // while the positional form asks for RECORD_AUDIO. When the camera is denied too, CAMERA
        // is asked for first.
        call("jump2", "[{\"numder\":1,\"type\":1,\"selectType\":0,\"recordVideoTime\":15,"
                + "\"localVideoTime\":60,\"cameraType\":1}]");
        follow(ShotActivity.class);
        call("jump2", "[3,1,0,15,60]");
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(entry).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        call("jump2", "[3,1,0,15,60]");
        assertEquals(Manifest.permission.CAMERA, shadowOf(entry).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void pickingHandsAtMostNumberToThePage() throws Exception {
        launch(true);
        // Type 1 with selectType 1 opens an image picker that hands over at most numder files.
        call("jump2", "[{\"numder\":2,\"type\":1,\"selectType\":1,\"recordVideoTime\":15,"
                + "\"localVideoTime\":60,\"pagePath\":\"index.html\"}]");
        PictureSelectActivity pick = follow(PictureSelectActivity.class);
        Intent picker = shadowOf(pick).getNextStartedActivityForResult().intent;
        assertEquals("image/*", picker.getType());
        ClipData clip = ClipData.newRawUri("", Uri.parse("content://p/1"));
        clip.addItem(new ClipData.Item(Uri.parse("content://p/2")));
        clip.addItem(new ClipData.Item(Uri.parse("content://p/3")));
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(pick).receiveResult(picker, Activity.RESULT_OK, picked);
        // Three picked uris are cut to the first two, matching numder 2.
        assertEquals("getFiles([\"content:\\/\\/p\\/1\",\"content:\\/\\/p\\/2\"])", lastScript());
        assertTrue(pick.isFinishing());

        call("jump2", "[5,2,2,15,60]");
        // With selectType 2 the picker is expected to allow one file, despite numder 5.
        assertEquals(1, follow(PictureSelectActivity.class).getIntent().getIntExtra("number", 0));
        call("jump2", "[4,2]");
        // A short positional array with type 2 is enough to open the video picker.
        assertEquals("video/*", shadowOf(follow(PictureSelectActivity.class)).getNextStartedActivityForResult().intent.getType());
    }

    @Test
    public void editorAndCover() throws Exception {
        launch(true);
        call("startEditor", "[\"草稿\"]");
        EditActivity edit = follow(EditActivity.class);
        edit.findViewById(R.id.next_tv).performClick();
        CoverActivity cover = follow(CoverActivity.class);
        // Leaving the cover screen through release_finish sends nothing to the page.
        cover.findViewById(R.id.release_finish).performClick();
        assertTrue(cover.isFinishing());
        assertNull(lastScript());

        edit.findViewById(R.id.next_tv).performClick();
        cover = follow(CoverActivity.class);
        assertEquals("返回 | 选择封面 | 发布 | 首图 | 无图 | 小图 | 大图 | 三图 | ", texts(cover.getWindow().getDecorView()));
        // The large cover is shown before any option is chosen.
        assertTrue(cover.findViewById(R.id.big_cover_img).isShown());
        cover.findViewById(R.id.no_img_rb).performClick();
        assertTrue(!cover.findViewById(R.id.big_cover_img).isShown() && !cover.findViewById(R.id.little_cover_img1).isShown());
        cover.findViewById(R.id.little_img_rb).performClick();
        // The small-image option shows only the first small cover.
        assertTrue(cover.findViewById(R.id.little_cover_img1).isShown() && !cover.findViewById(R.id.little_cover_img2).isShown());
        cover.findViewById(R.id.three_img_rb).performClick();
        assertTrue(cover.findViewById(R.id.little_cover_img3).isShown());
        cover.findViewById(R.id.release_tv).performClick();
        // Releasing after the three-image option sends the draft text with coverType 4.
        assertEquals("getEditorData({\"content\":\"草稿\",\"coverType\":4})", lastScript());
        // Handing the cover screen's result back to the editor is expected to finish the editor as
        // well.
        shadowOf(edit).receiveResult(cover.getIntent(), shadowOf(cover).getResultCode(), null);
        assertTrue(cover.isFinishing() && edit.isFinishing());
    }

    /**
     * Searches from the window's decor view, so views added to the content frame are found too.
     */
    private static <T extends View> T find(Activity activity, Class<T> cls) {
        return find(activity.getWindow().getDecorView(), cls);
    }

    private static <T extends View> T find(View view, Class<T> cls) {
        // Depth-first and pre-order: a parent is tested before its children and the first match
        // wins; the result is null when nothing matches.
        if (cls.isInstance(view)) {
            return cls.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), cls);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
