/*
 * Binds LoginActivity's views for ButterKnife. The constructor finds each required view under a
 * root, casts it and writes it into the activity's fields. It also sends clicks on four views to
 * LoginActivity.onClick through debouncing listeners. unbind reverses all of this and may run only
 * once.
 */
package com.next.musicforyou.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.next.easytitlebar.view.EasyTitleBar;
import com.next.musicforyou.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind detects this and throws.
   */
  private LoginActivity target;

  private View linearXieyiView;

  private View codeView;

  private View nextView;

  private View forgetPswdView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so ids are searched in the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view has another class, so layout
    // changes must keep these ids and types.
    target.easyTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'easyTitleBar'", EasyTitleBar.class);
    target.xieyi = Utils.findRequiredViewAsType(source, R.id.xieyi, "field 'xieyi'", ImageView.class);
    target.account_number = Utils.findRequiredViewAsType(source, R.id.account_number, "field 'account_number'", EditText.class);
    target.pswd = Utils.findRequiredViewAsType(source, R.id.pswd, "field 'pswd'", EditText.class);
    View view;
    // All four click targets share one handler. Each debouncing listener forwards the view to
    // LoginActivity.onClick, which switches on the view's id.
    view = Utils.findRequiredView(source, R.id.linear_xieyi, "method 'onClick'");
    linearXieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.code, "method 'onClick'");
    codeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "method 'onClick'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_pswd, "method 'onClick'");
    forgetPswdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Clearing target first makes a repeated unbind throw, so it never reaches fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.easyTitleBar = null;
    target.xieyi = null;
    target.account_number = null;
    target.pswd = null;

    // Removing the listeners stops the views from holding callbacks into the activity.
    linearXieyiView.setOnClickListener(null);
    linearXieyiView = null;
    codeView.setOnClickListener(null);
    codeView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    forgetPswdView.setOnClickListener(null);
    forgetPswdView = null;
  }
}
