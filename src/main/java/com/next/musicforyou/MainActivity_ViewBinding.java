/*
 * Ties MainActivity's navigationBar view to its navigition_bar field and releases it again. The
 * constructor looks the view up and casts it; unbind clears both references.
 */
package com.next.musicforyou;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.next.easynavigition.view.EasyNavigitionBar;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Without a given root view, the lookup searches the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.navigition_bar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigition_bar'", EasyNavigitionBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Calling unbind twice throws, since target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigition_bar = null;
  }
}
