package com.next.musicforyou.my;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.next.musicforyou.R;

/**
 * Holds click bindings only. No activity field is set, so unbind() just clears these two
 * listeners.
 */
public class RegistrationResultsActivity_ViewBinding implements Unbinder {
  private RegistrationResultsActivity target;

  private View view7f090126;

  private View view7f0903dc;

  public RegistrationResultsActivity_ViewBinding(RegistrationResultsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegistrationResultsActivity_ViewBinding(final RegistrationResultsActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.first, "method 'onClick'");
    view7f090126 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.see, "method 'onClick'");
    view7f0903dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // There are no target fields to null, so the field is checked and cleared directly. A second
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f090126.setOnClickListener(null);
    view7f090126 = null;
    view7f0903dc.setOnClickListener(null);
    view7f0903dc = null;
  }
}
