/*
 * Screen with no layout of its own. It opens the system content picker for images, or for videos
 * when type is 2, and allows multiple picks when number is above 1. The chosen URIs go to the page
 * at pagePath as a JSON array through getFiles, and the screen finishes whatever the outcome.
 */
package com.quavator.yanjinnews.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONArray;

/**
 * 选择图片（type为2时视频），最多number个，交给页面
 */
public class PictureSelectActivity extends Activity {
    private int number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 1, which turns off multiple selection.
        number = getIntent().getIntExtra("number", 1);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(getIntent().getIntExtra("type", 1) == 2 ? "video/*" : "image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, number > 1);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            JSONArray files = new JSONArray();
            ClipData clip = data.getClipData();
            // Multiple picks arrive in ClipData and are capped at number, so five picks with
            // number 3 send the first three. A single pick may arrive only through getData.
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount() && i < number; i++) {
                    files.put(clip.getItemAt(i).getUri().toString());
                }
            } else if (data.getData() != null) {
                files.put(data.getData().toString());
            }
            MyPandoraEntryActivity.toPage(getIntent().getStringExtra("pagePath"), "getFiles(" + files + ")");
        }
        // Also finishes on cancel, and in that case the page gets no call.
        finish();
    }
}
