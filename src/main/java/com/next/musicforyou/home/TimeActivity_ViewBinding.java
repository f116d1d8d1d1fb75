/*
 * Binds TimeActivity's views. The constructor finds the switch, the list and the custom-label text
 * in the given root, writes them into the activity's fields, and sends clicks on the switch and on
 * the custom-time row to onClick. unbind undoes this and can run only once.
 */
package com.next.musicforyou.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.next.musicforyou.R;

public class TimeActivity_ViewBinding implements Unbinder {
  private TimeActivity target;

  private View kaiguanView;

  private View elseLinearView;

  @UiThread
  public TimeActivity_ViewBinding(TimeActivity target) {
    // Uses the window's decor view as root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TimeActivity_ViewBinding(final TimeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.kaiguan, "field 'kaiguan' and method 'onClick'");
    target.kaiguan = Utils.castView(view, R.id.kaiguan, "field 'kaiguan'", ImageView.class);
    kaiguanView = view;
    // The debouncing listener drops repeated clicks that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.else_tv = Utils.findRequiredViewAsType(source, R.id.else_tv, "field 'else_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.else_linear, "method 'onClick'");
    elseLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.kaiguan = null;
    target.recyclerView = null;
    target.else_tv = null;

    // Removing the listeners stops further clicks from reaching the released activity.
    kaiguanView.setOnClickListener(null);
    kaiguanView = null;
    elseLinearView.setOnClickListener(null);
    elseLinearView = null;
  }
}
