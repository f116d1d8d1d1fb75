/*
 * Sends clicks on the first and see views to RegistrationResultsActivity.onClick. No fields on the
 * activity are assigned, so the only state here is the two view references unbind needs.
 */
package com.next.musicforyou.my;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.next.musicforyou.R;

public class RegistrationResultsActivity_ViewBinding implements Unbinder {
  private RegistrationResultsActivity target;

  private View firstView;

  private View seeView;

  public RegistrationResultsActivity_ViewBinding(RegistrationResultsActivity target) {
    // Uses the decor view as the root, so the ids are found anywhere in the window.
    this(target, target.getWindow().getDecorView());
  }

  public RegistrationResultsActivity_ViewBinding(final RegistrationResultsActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.first, "method 'onClick'");
    firstView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.see, "method 'onClick'");
    seeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // There are no activity fields to reset, so target is checked and cleared directly; a second
    // unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Detaches the listeners so the views no longer hold callbacks that point back at the
    // activity.
    firstView.setOnClickListener(null);
    firstView = null;
    seeView.setOnClickListener(null);
    seeView = null;
  }
}
