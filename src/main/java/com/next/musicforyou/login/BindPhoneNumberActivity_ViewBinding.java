/*
 * Binds BindPhoneNumberActivity's layout views to its fields and sends clicks on send_code_tv and
 * next to the activity's onClick, which switches on the view id. unbind() reverses this once,
 * clearing the fields and both listeners.
 */
package com.next.musicforyou.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.next.easytitlebar.view.EasyTitleBar;
import com.next.musicforyou.R;

public class BindPhoneNumberActivity_ViewBinding implements Unbinder {
  private BindPhoneNumberActivity target;

  private View sendCodeTvView;

  private View nextView;

  public BindPhoneNumberActivity_ViewBinding(BindPhoneNumberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup throws IllegalStateException if its id is missing or the view has another type,
   * so the layout must contain all five field ids plus next.
   */
  public BindPhoneNumberActivity_ViewBinding(final BindPhoneNumberActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.send_code_tv, "field 'send_code_tv' and method 'onClick'");
    target.send_code_tv = Utils.castView(view, R.id.send_code_tv, "field 'send_code_tv'", Button.class);
    sendCodeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.send_code_tv2 = Utils.findRequiredViewAsType(source, R.id.send_code_tv2, "field 'send_code_tv2'", Button.class);
    target.account_number = Utils.findRequiredViewAsType(source, R.id.account_number, "field 'account_number'", EditText.class);
    target.yaoqingma = Utils.findRequiredViewAsType(source, R.id.yaoqingma, "field 'yaoqingma'", EditText.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", EasyTitleBar.class);
    // next is bound only for its click; the activity keeps no field for it, so its view is held
    // here for unbind().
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
    BindPhoneNumberActivity target = this.target;
    // A second unbind() finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.send_code_tv = null;
    target.send_code_tv2 = null;
    target.account_number = null;
    target.yaoqingma = null;
    target.titleBar = null;

    sendCodeTvView.setOnClickListener(null);
    sendCodeTvView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
