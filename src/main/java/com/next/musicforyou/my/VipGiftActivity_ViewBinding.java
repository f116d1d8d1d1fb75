/*
 * Assigns VipGiftActivity's recyclerView and refreshLayout from its layout and nulls them again in
 * unbind.
 */
package com.next.musicforyou.my;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.next.musicforyou.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class VipGiftActivity_ViewBinding implements Unbinder {
  private VipGiftActivity target;

  /**
   * Binds against the activity's window decor view, so the content view has to be set first.
   */
  public VipGiftActivity_ViewBinding(VipGiftActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VipGiftActivity_ViewBinding(VipGiftActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // without these views fails at bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    VipGiftActivity target = this.target;
    // Because target is cleared below, a second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
