/*
 * Connects RecentActivity's list, title bar and count label to its fields and sends clicks on
 * all_bofang to its onClick. unbind clears those fields and removes the listener; a second call
 * throws.
 */
package com.next.musicforyou.my;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.next.easytitlebar.view.EasyTitleBar;
import com.next.musicforyou.R;

public class RecentActivity_ViewBinding implements Unbinder {
  private RecentActivity target;

  /**
   * This is the only view given a listener here, so it is kept for unbind to detach.
   */
  private View allBofangView;

  public RecentActivity_ViewBinding(RecentActivity target) {
    // Searches the whole window through the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public RecentActivity_ViewBinding(final RecentActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", EasyTitleBar.class);
    target.play_num = Utils.findRequiredViewAsType(source, R.id.play_num, "field 'play_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.all_bofang, "method 'onClick'");
    allBofangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RecentActivity target = this.target;
    // target being null means unbind has already run, so a repeat call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.titleBar = null;
    target.play_num = null;

    allBofangView.setOnClickListener(null);
    allBofangView = null;
  }
}
