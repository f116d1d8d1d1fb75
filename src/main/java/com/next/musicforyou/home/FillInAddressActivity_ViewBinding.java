/*
 * Binds FillInAddressActivity's area_tv, name, phone and adress_details fields to their layout
 * views with ButterKnife. Clicks on the area and lingqu views go to the activity's onClick, which
 * tells them apart by view id. unbind nulls the fields, removes both click listeners and throws if
 * called a second time.
 */
package com.next.musicforyou.home;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.next.musicforyou.R;

public class FillInAddressActivity_ViewBinding implements Unbinder {
  private FillInAddressActivity target;

  private View areaView;

  private View lingquView;

  public FillInAddressActivity_ViewBinding(FillInAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FillInAddressActivity_ViewBinding(final FillInAddressActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type makes the lookup throw with the quoted field name, so the
    // layout must contain all four inputs and both clickable views.
    target.area_tv = Utils.findRequiredViewAsType(source, R.id.area_tv, "field 'area_tv'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.adress_details = Utils.findRequiredViewAsType(source, R.id.adress_details, "field 'adress_details'", EditText.class);
    view = Utils.findRequiredView(source, R.id.area, "method 'onClick'");
    areaView = view;
    // The debouncing listener drops a repeat tap that arrives while a click is still being
    // handled, which keeps a fast double tap from reaching onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lingqu, "method 'onClick'");
    lingquView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FillInAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.area_tv = null;
    target.name = null;
    target.phone = null;
    target.adress_details = null;

    areaView.setOnClickListener(null);
    areaView = null;
    lingquView.setOnClickListener(null);
    lingquView = null;
  }
}
