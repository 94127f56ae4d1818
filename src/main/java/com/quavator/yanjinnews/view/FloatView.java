/*
 * Keeps one small video player for the whole app: a black frame with a VideoView and a close
 * label, moved onto whichever activity asked for it last. getInstance must be called first,
 * because it records the content frame. mediaRePlay then detaches the view from any old parent,
 * attaches it to that frame and plays the url from the start. The close label stops playback and
 * detaches the view.
 */
package com.quavator.yanjinnews.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 悬浮在页面上的小播放器，全应用一个
 */
public class FloatView extends FrameLayout {
    private static FloatView instance;
    private final VideoView videoView;
    private ViewGroup content;

    private FloatView(Activity activity) {
        super(activity);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(activity);
        addView(videoView);
        TextView closeTv = new TextView(activity);
        closeTv.setText("关闭");
        closeTv.setTextColor(Color.WHITE);
        closeTv.setBackgroundColor(Color.DKGRAY);
        closeTv.setOnClickListener(v -> {
            videoView.stopPlayback();
            detach();
        });
        addView(closeTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
    }

    /**
     * 悬浮在activity的内容之上
     */
    public static FloatView getInstance(Activity activity) {
        if (instance == null) {
            // The view is built only once, with the first activity as its context; later calls
            // only swap the content frame it attaches to.
            instance = new FloatView(activity);
        }
        instance.content = activity.findViewById(android.R.id.content);
        return instance;
    }

    /**
     * 从头播放json中的url
     */
    public void mediaRePlay(String json) {
        try {
            // getString throws before detach runs when the key is missing, so bad JSON leaves the
            // current placement and playback as they were.
            String url = new JSONObject(json).getString("url");
            detach();
            content.addView(this, new FrameLayout.LayoutParams(480, 270, Gravity.BOTTOM | Gravity.END));
            videoView.setVideoPath(url);
            videoView.start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void detach() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public void mediaPause() {
        videoView.pause();
    }

    public void mediaPlay() {
        videoView.start();
    }
}
