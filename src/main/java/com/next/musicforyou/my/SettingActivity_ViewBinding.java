package com.next.musicforyou.my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.next.musicforyou.R;

/**
 * Binds text, register and privacy. Clicks on register, privacy, huancun, change_pswd and exit all
 * go to onClick.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View view7f0903a7;

  private View view7f090242;

  private View view7f090157;

  private View view7f0900ad;

  private View view7f090113;

  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    // register is both a field and a click target, so one lookup serves both and is cast to
    // LinearLayout.
    view = Utils.findRequiredView(source, R.id.register, "field 'register' and method 'onClick'");
    target.register = Utils.castView(view, R.id.register, "field 'register'", LinearLayout.class);
    view7f0903a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy, "field 'privacy' and method 'onClick'");
    target.privacy = Utils.castView(view, R.id.privacy, "field 'privacy'", LinearLayout.class);
    view7f090242 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound for its click only, so no field on the target receives this view.
    view = Utils.findRequiredView(source, R.id.huancun, "method 'onClick'");
    view7f090157 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_pswd, "method 'onClick'");
    view7f0900ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.exit, "method 'onClick'");
    view7f090113 = view;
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
    // unbind may run once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.register = null;
    target.privacy = null;

    // Each anonymous listener holds the activity, so it is removed before the view reference is
    // dropped.
    view7f0903a7.setOnClickListener(null);
    view7f0903a7 = null;
    view7f090242.setOnClickListener(null);
    view7f090242 = null;
    view7f090157.setOnClickListener(null);
    view7f090157 = null;
    view7f0900ad.setOnClickListener(null);
    view7f0900ad = null;
    view7f090113.setOnClickListener(null);
    view7f090113 = null;
  }
}
