/*
 * Connects SettingActivity's cache label and its register and privacy rows to fields, and sends
 * clicks from five views to its onClick. register and privacy are both fields and click targets,
 * so each is looked up once, cast to LinearLayout and given a listener. huancun, change_pswd and
 * exit are bound only for clicks and never assigned on the activity. unbind clears the three
 * fields, then detaches and drops each stored listener view; it may run only once.
 */
package com.next.musicforyou.my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.next.musicforyou.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * One reference is kept for each view that has a listener, so unbind can remove that listener.
   */
  private View registerView;

  private View privacyView;

  private View huancunView;

  private View changePswdView;

  private View exitView;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Looks up views under the decor view, so the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.register, "field 'register' and method 'onClick'");
    // castView throws if the view at this id is not a LinearLayout, and the error message names
    // the field.
    target.register = Utils.castView(view, R.id.register, "field 'register'", LinearLayout.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy, "field 'privacy' and method 'onClick'");
    target.privacy = Utils.castView(view, R.id.privacy, "field 'privacy'", LinearLayout.class);
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // A click-only binding: the activity has no field for the cache row, only a case for it in
    // onClick.
    view = Utils.findRequiredView(source, R.id.huancun, "method 'onClick'");
    huancunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_pswd, "method 'onClick'");
    changePswdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.exit, "method 'onClick'");
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // If target is already null, this binding has been released, and a second unbind throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.register = null;
    target.privacy = null;

    // Each listener is removed before the reference is dropped, so the views stop holding
    // anonymous listeners that point at the activity.
    registerView.setOnClickListener(null);
    registerView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    huancunView.setOnClickListener(null);
    huancunView = null;
    changePswdView.setOnClickListener(null);
    changePswdView = null;
    exitView.setOnClickListener(null);
    exitView = null;
  }
}
