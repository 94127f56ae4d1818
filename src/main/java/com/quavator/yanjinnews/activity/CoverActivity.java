/*
 * Cover-picking screen that runs after EditActivity. The radio buttons choose a cover layout and
 * showCover switches the preview images to match. Publishing sends the edited content and the
 * chosen cover position to the entry page's script, then returns RESULT_OK so the editing screen
 * closes too.
 */
package com.quavator.yanjinnews.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavator.yanjinnews.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择封面并发布：coverType为所选按钮的次序（首图、无图、小图、大图、三图）
 */
public class CoverActivity extends Activity {
    LinearLayout releaseFinish;
    TextView pageTitleTv;
    TextView releaseTv;
    ImageView bigCoverImg;
    ImageView littleCoverImg1;
    ImageView littleCoverImg2;
    ImageView littleCoverImg3;
    LinearLayout threeCoverLayout;
    RadioButton firstImgRb;
    RadioButton noImgRb;
    RadioButton littleImgRb;
    RadioButton bigImgRb;
    RadioButton threeImgRb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cover);
        ButterKnife.a(this);
        pageTitleTv.setText("选择封面");
        releaseFinish.setOnClickListener(v -> finish());
        // The buttons' shared parent is used as the group, so the order of the buttons in the
        // layout defines the coverType numbers.
        RadioGroup group = (RadioGroup) firstImgRb.getParent();
        group.setOnCheckedChangeListener((g, checkedId) -> showCover(checkedId));
        // Called once here because the listener only fires on later changes, and the previews must
        // match the button checked at start.
        showCover(group.getCheckedRadioButtonId());
        releaseTv.setOnClickListener(v -> {
            JSONObject data = new JSONObject();
            try {
                data.put("content", getIntent().getStringExtra("content"));
                // The position of the checked button among its siblings, so the fourth button
                // gives 3. With nothing checked, findViewById gets no id, returns null, and the
                // index is -1.
                data.put("coverType", group.indexOfChild(findViewById(group.getCheckedRadioButtonId())));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A null page path sends the script to the entry page, and the JSON object's text
            // becomes the script argument.
            MyPandoraEntryActivity.toPage(null, "getEditorData(" + data + ")");
            setResult(RESULT_OK);
            finish();
        });
    }

    private void showCover(int checkedId) {
        // First and big show the large image, little shows the row with only the first small
        // image, and three shows all three. The first small image is never toggled, so it appears
        // whenever its row does.
        boolean three = checkedId == R.id.three_img_rb;
        bigCoverImg.setVisibility(checkedId == R.id.first_img_rb || checkedId == R.id.big_img_rb ? View.VISIBLE : View.GONE);
        threeCoverLayout.setVisibility(three || checkedId == R.id.little_img_rb ? View.VISIBLE : View.GONE);
        littleCoverImg2.setVisibility(three ? View.VISIBLE : View.GONE);
        littleCoverImg3.setVisibility(three ? View.VISIBLE : View.GONE);
    }
}
