/*
 * Binds MarkActivity's back control, title and list from a view hierarchy, by default the window's
 * decor view, and routes clicks on the back control to onViewClicked. unbind nulls the three
 * fields and removes that click listener, and it throws if called twice.
 */
package com.quavator.yanjinnews.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.b.b;
import butterknife.b.c_2;

import com.quavator.yanjinnews.R;

public class MarkActivity_ViewBinding implements Unbinder {
  private MarkActivity target;

  /**
   * Kept so that unbind can remove the click listener it set on the finish_iv view.
   */
  private View view7f0a01ed;

  public MarkActivity_ViewBinding(MarkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MarkActivity_ViewBinding(final MarkActivity target, View source) {
    this.target = target;

    View view;
    view = c_2.a(source, R.id.finish_iv, "field 'finishIv' and method 'onViewClicked'");
    // The same view is both stored as finishIv and given the click listener below.
    target.finishIv = c_2.a(view, R.id.finish_iv, "field 'finishIv'", LinearLayout.class);
    view7f0a01ed = view;
    view.setOnClickListener(new b() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.titleTv = c_2.b(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.cityRv = c_2.b(source, R.id.city_rv, "field 'cityRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MarkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.finishIv = null;
    target.titleTv = null;
    target.cityRv = null;

    view7f0a01ed.setOnClickListener(null);
    view7f0a01ed = null;
  }
}
