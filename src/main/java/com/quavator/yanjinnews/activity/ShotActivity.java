/*
 * Capture screen. It takes a video when type is 2 and a photo otherwise, using the system camera.
 * The resulting URI goes to the page at pagePath as a one-element getFiles array and is also
 * returned as the result data.
 */
package com.quavator.yanjinnews.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import org.json.JSONArray;

/**
 * 拍摄：type为2时录像（最长recordVideoTime秒），否则拍照；拍好的文件交给页面并返回
 */
public class ShotActivity extends Activity {
    private Uri output;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent;
        if (getIntent().getIntExtra("type", 1) == 2) {
            intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            // The length limit in seconds comes from recordVideoTime and defaults to 0 when the
            // extra is missing.
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, getIntent().getIntExtra("recordVideoTime", 0));
        } else {
            // For photos, an empty MediaStore entry is created first and passed as the output,
            // because the camera writes the image there and may return no data.
            output = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        }
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A URI in the result data takes priority, and the pre-created photo entry is the
        // fallback. Video sets no output, so a video result without data counts as cancelled.
        Uri file = data != null && data.getData() != null ? data.getData() : output;
        if (resultCode == RESULT_OK && file != null) {
            MyPandoraEntryActivity.toPage(getIntent().getStringExtra("pagePath"),
                    "getFiles(" + new JSONArray().put(file.toString()) + ")");
            setResult(RESULT_OK, new Intent().setData(file));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
