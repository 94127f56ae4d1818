/*
 * Radio screen that toggles a live stream. The first tap creates the player and prepares it in the
 * background. Later taps start or pause it only once it is prepared. The playing flag records what
 * the user last asked for, so taps made while the stream loads are honoured when it becomes ready.
 */
package com.quavator.yanjinnews.activity;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.TextView;

import com.quavator.yanjinnews.R;

import java.io.IOException;

/**
 * 电台：播放/暂停直播流
 */
public class RadioBroadcastActivity extends Activity {
    private MediaPlayer mediaPlayer;
    private TextView playTv;
    /**
     * Flipped on every tap, even before the stream is ready. The prepared listener starts playback
     * only if the latest tap still asks for it.
     */
    private boolean playing;
    private boolean prepared;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio);
        ((TextView) findViewById(R.id.title_tv)).setText("广播电台");
        findViewById(R.id.finish_iv).setOnClickListener(v -> finish());
        playTv = findViewById(R.id.play_tv);
        playTv.setOnClickListener(v -> toggle());
    }

    private void toggle() {
        playing = !playing;
        playTv.setText(playing ? "暂停" : "播放");
        // If setDataSource fails, the player stays non-null but is never prepared, so later taps
        // only change the label.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(getString(R.string.radio_url));
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            mediaPlayer.setOnPreparedListener(mp -> {
                prepared = true;
                if (playing) {
                    mp.start();
                }
            });
            mediaPlayer.prepareAsync();
        } else if (prepared) {
            if (playing) {
                mediaPlayer.start();
            } else {
                mediaPlayer.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (mediaPlayer != null) {
            // Releases the player even while it is still preparing, so no stream keeps running
            // after the screen closes.
            mediaPlayer.release();
        }
        super.onDestroy();
    }
}
