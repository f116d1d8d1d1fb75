/*
 * Connects CodeLoginActivity's fields to its layout and sends clicks to its onClick. The
 * constructor looks up each view by id, assigns the activity fields and attaches debouncing click
 * listeners to next, send_code_tv, linear_xieyi and account. unbind undoes this once.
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

/**
 * Keeps the target and the four clicked views so unbind can detach their listeners.
 */
public class CodeLoginActivity_ViewBinding implements Unbinder {
  private CodeLoginActivity target;

  private View nextView;

  private View sendCodeTvView;

  private View linearXieyiView;

  private View accountView;

  public CodeLoginActivity_ViewBinding(CodeLoginActivity target) {
    // Uses the window's decor view as the search root, so ids are resolved across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public CodeLoginActivity_ViewBinding(final CodeLoginActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted description if the id is absent or the view has another
    // type. Note that account_number comes from R.id.phone_edit and easyTitleBar from
    // R.id.titleBar.
    target.xieyi = Utils.findRequiredViewAsType(source, R.id.xieyi, "field 'xieyi'", ImageView.class);
    target.easyTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'easyTitleBar'", EasyTitleBar.class);
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onClick'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", Button.class);
    nextView = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, which limits
    // duplicate requests from a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.account_number = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'account_number'", EditText.class);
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
    target.yaoqingma = Utils.findRequiredViewAsType(source, R.id.yaoqingma, "field 'yaoqingma'", EditText.class);
    // linear_xieyi and account are bound for clicks only; no activity field holds them.
    view = Utils.findRequiredView(source, R.id.linear_xieyi, "method 'onClick'");
    linearXieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.account, "method 'onClick'");
    accountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CodeLoginActivity target = this.target;
    // A second unbind throws; target is cleared first so that this check catches it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xieyi = null;
    target.easyTitleBar = null;
    target.next = null;
    target.account_number = null;
    target.send_code_tv = null;
    target.send_code_tv2 = null;
    target.yaoqingma = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the activity.
    nextView.setOnClickListener(null);
    nextView = null;
    sendCodeTvView.setOnClickListener(null);
    sendCodeTvView = null;
    linearXieyiView.setOnClickListener(null);
    linearXieyiView = null;
    accountView.setOnClickListener(null);
    accountView = null;
  }
}
