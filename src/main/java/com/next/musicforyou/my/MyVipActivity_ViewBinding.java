/*
 * ButterKnife binding for MyVipActivity. The constructor finds each required view by id under the
 * root and stores it in the activity's matching field. For linear1, linear2 and open, the view is
 * fetched once and cast for its field. It is also given a debouncing listener that forwards the
 * tap to onClick, where the view id picks the action. The three clickable views are kept here as
 * well, so unbind can detach their listeners after nulling every field.
 */
package com.next.musicforyou.my;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.next.musicforyou.R;

public class MyVipActivity_ViewBinding implements Unbinder {
  private MyVipActivity target;

  private View linear1View;

  private View linear2View;

  private View openView;

  public MyVipActivity_ViewBinding(MyVipActivity target) {
    // Uses the window's decor view as root, so the content view must already be set; a missing id
    // throws instead of leaving a null field.
    this(target, target.getWindow().getDecorView());
  }

  public MyVipActivity_ViewBinding(final MyVipActivity target, View source) {
    this.target = target;

    View view;
    target.old_price1 = Utils.findRequiredViewAsType(source, R.id.old_price1, "field 'old_price1'", TextView.class);
    target.vip_name1 = Utils.findRequiredViewAsType(source, R.id.vip_name1, "field 'vip_name1'", TextView.class);
    target.price1 = Utils.findRequiredViewAsType(source, R.id.price1, "field 'price1'", TextView.class);
    target.yuan1 = Utils.findRequiredViewAsType(source, R.id.yuan1, "field 'yuan1'", TextView.class);
    target.bufen1 = Utils.findRequiredViewAsType(source, R.id.bufen1, "field 'bufen1'", TextView.class);
    target.xuanzhong1 = Utils.findRequiredViewAsType(source, R.id.xuanzhong1, "field 'xuanzhong1'", ImageView.class);
    // The untyped lookup is kept in view so one instance serves the field, the listener and
    // linear1View.
    view = Utils.findRequiredView(source, R.id.linear1, "field 'linear1' and method 'onClick'");
    // castView checks that the found view is a LinearLayout, so a type change in the layout fails
    // here with the field named in the message.
    target.linear1 = Utils.castView(view, R.id.linear1, "field 'linear1'", LinearLayout.class);
    linear1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear2, "field 'linear2' and method 'onClick'");
    target.linear2 = Utils.castView(view, R.id.linear2, "field 'linear2'", LinearLayout.class);
    linear2View = view;
    // All three listeners call the same onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.vip_name2 = Utils.findRequiredViewAsType(source, R.id.vip_name2, "field 'vip_name2'", TextView.class);
    target.price2 = Utils.findRequiredViewAsType(source, R.id.price2, "field 'price2'", TextView.class);
    target.yuan2 = Utils.findRequiredViewAsType(source, R.id.yuan2, "field 'yuan2'", TextView.class);
    target.old_price2 = Utils.findRequiredViewAsType(source, R.id.old_price2, "field 'old_price2'", TextView.class);
    target.bufen2 = Utils.findRequiredViewAsType(source, R.id.bufen2, "field 'bufen2'", TextView.class);
    target.xuanzhong2 = Utils.findRequiredViewAsType(source, R.id.xuanzhong2, "field 'xuanzhong2'", ImageView.class);
    target.img_touxiang = Utils.findRequiredViewAsType(source, R.id.img_touxiang, "field 'img_touxiang'", RoundedImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.level = Utils.findRequiredViewAsType(source, R.id.level, "field 'level'", ImageView.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", TextView.class);
    target.quanyi1 = Utils.findRequiredViewAsType(source, R.id.quanyi1, "field 'quanyi1'", TextView.class);
    target.quanyi2 = Utils.findRequiredViewAsType(source, R.id.quanyi2, "field 'quanyi2'", TextView.class);
    // open is bound like the cards; its tap also goes through onClick, which refuses orders at
    // level 2.
    view = Utils.findRequiredView(source, R.id.open, "field 'open' and method 'onClick'");
    target.open = Utils.castView(view, R.id.open, "field 'open'", Button.class);
    openView = view;
    // A second tap before the debouncing listener re-enables is ignored, so a quick double tap on
    // open sends one order request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyVipActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of touching fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.old_price1 = null;
    target.vip_name1 = null;
    target.price1 = null;
    target.yuan1 = null;
    target.bufen1 = null;
    target.xuanzhong1 = null;
    target.linear1 = null;
    target.linear2 = null;
    target.vip_name2 = null;
    target.price2 = null;
    target.yuan2 = null;
    target.old_price2 = null;
    target.bufen2 = null;
    target.xuanzhong2 = null;
    target.img_touxiang = null;
    target.name = null;
    target.level = null;
    target.mobile = null;
    target.quanyi1 = null;
    target.quanyi2 = null;
    target.open = null;

    // Listeners are removed through the stored views, because the activity's fields were just set
    // to null.
    linear1View.setOnClickListener(null);
    linear1View = null;
    linear2View.setOnClickListener(null);
    linear2View = null;
    openView.setOnClickListener(null);
    openView = null;
  }
}
