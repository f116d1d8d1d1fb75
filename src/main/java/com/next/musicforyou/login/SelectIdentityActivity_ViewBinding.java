/*
 * ButterKnife binding for SelectIdentityActivity: the constructor looks up the banner field and
 * wires the next button to onClick, and unbind releases both.
 */
package com.next.musicforyou.login;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.next.musicforyou.R;

public class SelectIdentityActivity_ViewBinding implements Unbinder {
  private SelectIdentityActivity target;

  private View nextView;

  @UiThread
  public SelectIdentityActivity_ViewBinding(SelectIdentityActivity target) {
    // Without an explicit root view, lookups search the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectIdentityActivity_ViewBinding(final SelectIdentityActivity target, View source) {
    this.target = target;

    View view;
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BGABanner.class);
    // The quoted description is what Utils reports if R.id.next is absent from the layout.
    view = Utils.findRequiredView(source, R.id.next, "method 'onClick'");
    nextView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap starts the next
    // screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectIdentityActivity target = this.target;
    // Calling unbind twice throws; target is nulled first so the binding no longer holds the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;

    nextView.setOnClickListener(null);
    nextView = null;
  }
}
