/*
 * Connects MyLikeActivity to its layout. The constructor finds the list, title bar and count label
 * under a root view and stores them in the activity. It routes clicks on the play-all view to
 * onClick through a debouncing listener, and unbind() clears those fields and the listener and can
 * succeed only once.
 */
package com.next.musicforyou.my;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.next.easytitlebar.view.EasyTitleBar;
import com.next.musicforyou.R;

public class MyLikeActivity_ViewBinding implements Unbinder {
  private MyLikeActivity target;

  private View allBofangView;

  @UiThread
  public MyLikeActivity_ViewBinding(MyLikeActivity target) {
    // Uses the window's decor view as root, so the activity's layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyLikeActivity_ViewBinding(final MyLikeActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", EasyTitleBar.class);
    target.play_num = Utils.findRequiredViewAsType(source, R.id.play_num, "field 'play_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.all_bofang, "method 'onClick'");
    // Kept only so unbind() can remove the click listener.
    allBofangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyLikeActivity target = this.target;
    // A second unbind() throws here, since target is nulled right after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.titleBar = null;
    target.play_num = null;

    allBofangView.setOnClickListener(null);
    allBofangView = null;
  }
}
