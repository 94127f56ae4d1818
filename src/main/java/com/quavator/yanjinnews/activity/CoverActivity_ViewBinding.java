/*
 * Fills thirteen view fields of a CoverActivity from a view hierarchy and clears them again on
 * unbind. The one-argument constructor uses the activity window's decor view as the source, so it
 * must run after the activity's content view is set; the two-argument form accepts any root view.
 * Each field is assigned from c_2.b with the source view, a layout id, a field description and the
 * widget class the field expects. unbind clears all the fields to null once and throws if it is
 * called a second time.
 */
package com.quavator.yanjinnews.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.quavator.yanjinnews.R;

public class CoverActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value here is how unbind tells that the
   * bindings were already cleared.
   */
  private CoverActivity target;

  public CoverActivity_ViewBinding(CoverActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CoverActivity_ViewBinding(CoverActivity target, View source) {
    this.target = target;

    target.releaseFinish = c_2.b(source, R.id.release_finish, "field 'releaseFinish'", LinearLayout.class);
    target.pageTitleTv = c_2.b(source, R.id.page_title_tv, "field 'pageTitleTv'", TextView.class);
    target.releaseTv = c_2.b(source, R.id.release_tv, "field 'releaseTv'", TextView.class);
    target.bigCoverImg = c_2.b(source, R.id.big_cover_img, "field 'bigCoverImg'", ImageView.class);
    target.littleCoverImg1 = c_2.b(source, R.id.little_cover_img1, "field 'littleCoverImg1'", ImageView.class);
    target.littleCoverImg2 = c_2.b(source, R.id.little_cover_img2, "field 'littleCoverImg2'", ImageView.class);
    target.littleCoverImg3 = c_2.b(source, R.id.little_cover_img3, "field 'littleCoverImg3'", ImageView.class);
    target.threeCoverLayout = c_2.b(source, R.id.three_cover_layout, "field 'threeCoverLayout'", LinearLayout.class);
    target.firstImgRb = c_2.b(source, R.id.first_img_rb, "field 'firstImgRb'", RadioButton.class);
    target.noImgRb = c_2.b(source, R.id.no_img_rb, "field 'noImgRb'", RadioButton.class);
    target.littleImgRb = c_2.b(source, R.id.little_img_rb, "field 'littleImgRb'", RadioButton.class);
    target.bigImgRb = c_2.b(source, R.id.big_img_rb, "field 'bigImgRb'", RadioButton.class);
    target.threeImgRb = c_2.b(source, R.id.three_img_rb, "field 'threeImgRb'", RadioButton.class);
  }

  @Override
  public void unbind() {
    CoverActivity target = this.target;
    // The local copy taken above lets the fields below still be cleared after this.target is
    // nulled, and this check makes a second unbind fail instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.releaseFinish = null;
    target.pageTitleTv = null;
    target.releaseTv = null;
    target.bigCoverImg = null;
    target.littleCoverImg1 = null;
    target.littleCoverImg2 = null;
    target.littleCoverImg3 = null;
    target.threeCoverLayout = null;
    target.firstImgRb = null;
    target.noImgRb = null;
    target.littleImgRb = null;
    target.bigImgRb = null;
    target.threeImgRb = null;
  }
}
