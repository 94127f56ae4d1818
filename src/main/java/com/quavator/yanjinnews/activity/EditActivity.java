/*
 * Editing screen prefilled from the data extra. Next opens CoverActivity with the current text
 * under content. When that screen returns RESULT_OK for request 1, this screen finishes as well,
 * so publishing closes both screens.
 */
package com.quavator.yanjinnews.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quavator.yanjinnews.R;

/**
 * 编辑内容，下一步选择封面
 */
public class EditActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        ((TextView) findViewById(R.id.title_tv)).setText("编辑");
        findViewById(R.id.finish_iv).setOnClickListener(v -> finish());
        EditText contentEt = findViewById(R.id.content_et);
        contentEt.setText(getIntent().getStringExtra("data"));
        TextView nextTv = findViewById(R.id.next_tv);
        nextTv.setText("下一步");
        nextTv.setVisibility(View.VISIBLE);
        // The text is read when Next is tapped, so edits made up to then are sent. Request code 1
        // is the one onActivityResult checks.
        nextTv.setOnClickListener(v -> startActivityForResult(
                new Intent(this, CoverActivity.class).putExtra("content", contentEt.getText().toString()), 1));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 封面页发布后一起关闭
        if (requestCode == 1 && resultCode == RESULT_OK) {
            finish();
        }
    }
}
