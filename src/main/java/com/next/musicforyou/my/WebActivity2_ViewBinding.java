/*
 * Looks up WebActivity2's web and titleBar views by id under a source view and assigns them to its
 * fields. unbind later nulls them.
 */
package com.next.musicforyou.my;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.next.easytitlebar.view.EasyTitleBar;
import com.next.musicforyou.R;

public class WebActivity2_ViewBinding implements Unbinder {
  private WebActivity2 target;

  public WebActivity2_ViewBinding(WebActivity2 target) {
    // The window's decor view roots the whole activity layout, so both ids can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  public WebActivity2_ViewBinding(WebActivity2 target, View source) {
    this.target = target;

    target.web = Utils.findRequiredViewAsType(source, R.id.web, "field 'web'", WebView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", EasyTitleBar.class);
  }

  @Override
  public void unbind() {
    WebActivity2 target = this.target;
    // The first unbind nulls target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.web = null;
    target.titleBar = null;
  }
}
