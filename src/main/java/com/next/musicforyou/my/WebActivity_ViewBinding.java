/*
 * Fills WebActivity's titleBar and web fields from its layout and nulls them in unbind, dropping
 * the activity's view references.
 */
package com.next.musicforyou.my;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.next.easytitlebar.view.EasyTitleBar;
import com.next.musicforyou.R;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  public WebActivity_ViewBinding(WebActivity target) {
    // Uses the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public WebActivity_ViewBinding(WebActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", EasyTitleBar.class);
    // Throws at bind time if R.id.web is absent or is not a WebView.
    target.web = Utils.findRequiredViewAsType(source, R.id.web, "field 'web'", WebView.class);
  }

  @Override
  public void unbind() {
    WebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw.
    this.target = null;

    target.titleBar = null;
    target.web = null;
  }
}
