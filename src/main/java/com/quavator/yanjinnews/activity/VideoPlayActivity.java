/*
 * Full-screen player that stacks an optional cover image over a VideoView. Once the video is
 * prepared the cover is hidden, so the cover fills the wait before the first frame.
 */
package com.quavator.yanjinnews.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * 全屏播放videoUrl，开始播放前显示封面coverImgPath
 */
public class VideoPlayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        VideoView videoView = new VideoView(this);
        ImageView coverIv = new ImageView(this);
        coverIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(videoView);
        // Added after the video view so that it is drawn on top of it.
        root.addView(coverIv);
        setContentView(root);

        String cover = getIntent().getStringExtra("coverImgPath");
        // With no coverImgPath, the cover is hidden at once and the video area shows directly.
        if (cover == null) {
            coverIv.setVisibility(View.GONE);
        } else {
            coverIv.setImageURI(Uri.parse(cover));
        }
        videoView.setMediaController(new MediaController(this));
        // Preparation signals that frames can be shown, so the cover is hidden at that point
        // rather than when start is called.
        videoView.setOnPreparedListener(mp -> coverIv.setVisibility(View.GONE));
        videoView.setVideoPath(getIntent().getStringExtra("videoUrl"));
        videoView.start();
    }
}
