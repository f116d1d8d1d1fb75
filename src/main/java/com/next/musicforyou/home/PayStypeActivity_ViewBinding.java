/*
 * Connects PayStypeActivity to its layout. The constructor looks up the two icons and the title
 * bar into the activity's fields, then attaches debouncing listeners to alipay, wechat and pay
 * that all forward to target.onClick. unbind reverses this.
 */
package com.next.musicforyou.home;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.next.easytitlebar.view.EasyTitleBar;
import com.next.musicforyou.R;

public class PayStypeActivity_ViewBinding implements Unbinder {
  private PayStypeActivity target;

  private View viewAlipay;

  private View viewWechat;

  private View viewPay;

  /**
   * Uses the window's decor view as the root for every lookup.
   */
  public PayStypeActivity_ViewBinding(PayStypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayStypeActivity_ViewBinding(final PayStypeActivity target, View source) {
    this.target = target;

    View view;
    // Butterknife's required lookups throw if an id is missing from the layout.
    target.img_alipay = Utils.findRequiredViewAsType(source, R.id.img_alipay, "field 'img_alipay'", ImageView.class);
    target.img_wechat = Utils.findRequiredViewAsType(source, R.id.img_wechat, "field 'img_wechat'", ImageView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", EasyTitleBar.class);
    view = Utils.findRequiredView(source, R.id.alipay, "method 'onClick'");
    // Each clickable view is kept so unbind can detach its listener later.
    viewAlipay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat, "method 'onClick'");
    viewWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay, "method 'onClick'");
    viewPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PayStypeActivity target = this.target;
    // A second unbind throws instead of passing silently, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_alipay = null;
    target.img_wechat = null;
    target.titleBar = null;

    viewAlipay.setOnClickListener(null);
    viewAlipay = null;
    viewWechat.setOnClickListener(null);
    viewWechat = null;
    viewPay.setOnClickListener(null);
    viewPay = null;
  }
}
