/*
 * Binds RegisterActivity's views for ButterKnife. The constructor finds each required view under a
 * root, casts it and writes it into the activity's fields. It also sends clicks on send_code_tv,
 * linear_xieyi and next to RegisterActivity.onClick through debouncing listeners. unbind clears
 * the fields and listeners and throws if it is called a second time.
 */
package com.next.musicforyou.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.next.easytitlebar.view.EasyTitleBar;
import com.next.musicforyou.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private RegisterActivity target;

  private View sendCodeTvView;

  private View linearXieyiView;

  private View nextView;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the search root for every id.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // send_code_tv is both a field and a click target, so one lookup feeds castView and the
    // listener. castView throws if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.send_code_tv, "field 'send_code_tv' and method 'onClick'");
    target.send_code_tv = Utils.castView(view, R.id.send_code_tv, "field 'send_code_tv'", Button.class);
    sendCodeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each of these lookups throws when an id is missing or has another class, so the layout must
    // keep these ids and types.
    target.send_code_tv2 = Utils.findRequiredViewAsType(source, R.id.send_code_tv2, "field 'send_code_tv2'", Button.class);
    target.xieyi = Utils.findRequiredViewAsType(source, R.id.xieyi, "field 'xieyi'", ImageView.class);
    target.account_number = Utils.findRequiredViewAsType(source, R.id.account_number, "field 'account_number'", EditText.class);
    target.yaoqingma = Utils.findRequiredViewAsType(source, R.id.yaoqingma, "field 'yaoqingma'", EditText.class);
    target.pswd = Utils.findRequiredViewAsType(source, R.id.pswd, "field 'pswd'", EditText.class);
    target.agin_pswd = Utils.findRequiredViewAsType(source, R.id.agin_pswd, "field 'agin_pswd'", EditText.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", EasyTitleBar.class);
    // linear_xieyi and next share the same handler, RegisterActivity.onClick, which tells them
    // apart by view id.
    view = Utils.findRequiredView(source, R.id.linear_xieyi, "method 'onClick'");
    linearXieyiView = view;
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
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // Nulling target first makes a second unbind throw rather than work on cleared references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.send_code_tv = null;
    target.send_code_tv2 = null;
    target.xieyi = null;
    target.account_number = null;
    target.yaoqingma = null;
    target.pswd = null;
    target.agin_pswd = null;
    target.titleBar = null;

    // Removing the listeners stops the three views from holding callbacks into the activity after
    // unbinding.
    sendCodeTvView.setOnClickListener(null);
    sendCodeTvView = null;
    linearXieyiView.setOnClickListener(null);
    linearXieyiView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
