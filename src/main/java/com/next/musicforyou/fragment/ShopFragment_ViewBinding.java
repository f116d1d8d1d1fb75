/*
 * Connects ShopFragment's two recycler views, refresh layout and placeholder text to the views of
 * an inflated layout, and clears them again. The constructor looks up each id in source and casts
 * it to the field's type. unbind drops its target reference before clearing the fields, so a
 * second call throws.
 */
package com.next.musicforyou.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.next.musicforyou.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class ShopFragment_ViewBinding implements Unbinder {
  private ShopFragment target;

  @UiThread
  public ShopFragment_ViewBinding(ShopFragment target, View source) {
    this.target = target;

    target.letf_recycler = Utils.findRequiredViewAsType(source, R.id.letf_recycler, "field 'letf_recycler'", RecyclerView.class);
    target.right_recycler = Utils.findRequiredViewAsType(source, R.id.right_recycler, "field 'right_recycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.zanwu_tv = Utils.findRequiredViewAsType(source, R.id.zanwu_tv, "field 'zanwu_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopFragment target = this.target;
    // The first unbind sets target to null, so this check throws IllegalStateException on any
    // later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.letf_recycler = null;
    target.right_recycler = null;
    target.refreshLayout = null;
    target.zanwu_tv = null;
  }
}
