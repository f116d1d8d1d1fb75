/*
 * Binds ForgetPswdActivity's three EditText fields from the layout and routes clicks on next and
 * send_code_tv to its onClick; unbind clears the fields and listeners once.
 */
package com.next.musicforyou.login;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.next.musicforyou.R;

/**
 * Keeps the two clicked views so unbind can detach their listeners. The send buttons get no fields
 * here.
 */
public class ForgetPswdActivity_ViewBinding implements Unbinder {
  private ForgetPswdActivity target;

  private View nextView;

  private View sendCodeTvView;

  public ForgetPswdActivity_ViewBinding(ForgetPswdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPswdActivity_ViewBinding(final ForgetPswdActivity target, View source) {
    this.target = target;

    View view;
    // Here the phone field comes from R.id.account_number, not R.id.phone_edit as on the
    // code-login screen. A missing id or wrong view type throws with the quoted description.
    target.account_number = Utils.findRequiredViewAsType(source, R.id.account_number, "field 'account_number'", EditText.class);
    target.pswd = Utils.findRequiredViewAsType(source, R.id.pswd, "field 'pswd'", EditText.class);
    target.yaoqingma = Utils.findRequiredViewAsType(source, R.id.yaoqingma, "field 'yaoqingma'", EditText.class);
    view = Utils.findRequiredView(source, R.id.next, "method 'onClick'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_code_tv, "method 'onClick'");
    sendCodeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPswdActivity target = this.target;
    // A second unbind throws; target is nulled before the fields so that this check catches it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.account_number = null;
    target.pswd = null;
    target.yaoqingma = null;

    nextView.setOnClickListener(null);
    nextView = null;
    sendCodeTvView.setOnClickListener(null);
    sendCodeTvView = null;
  }
}
