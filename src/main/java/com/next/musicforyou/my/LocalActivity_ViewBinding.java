/*
 * Connects LocalActivity to its layout. The constructor finds the title bar, count label, list and
 * refresh layout under a root view and stores them in the activity. It routes clicks on the
 * play-all view to onClick through a debouncing listener, and unbind() clears those fields and the
 * listener and works only once per binding.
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
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class LocalActivity_ViewBinding implements Unbinder {
  private LocalActivity target;

  private View allBofangView;

  @UiThread
  public LocalActivity_ViewBinding(LocalActivity target) {
    // Searches the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalActivity_ViewBinding(final LocalActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", EasyTitleBar.class);
    target.play_num = Utils.findRequiredViewAsType(source, R.id.play_num, "field 'play_num'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    // Only the view reference is kept, so unbind() can detach its listener.
    view = Utils.findRequiredView(source, R.id.all_bofang, "method 'onClick'");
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
    LocalActivity target = this.target;
    // target is cleared just after this check, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.play_num = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    allBofangView.setOnClickListener(null);
    allBofangView = null;
  }
}
