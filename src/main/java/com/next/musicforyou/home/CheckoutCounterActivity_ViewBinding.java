/*
 * Binds CheckoutCounterActivity's card, image, title and price fields from a view tree, and sends
 * clicks on the card and on the lingqu view to the activity's onClick. Each click listener is a
 * DebouncingOnClickListener, which drops repeated clicks that arrive in quick succession. unbind
 * clears the fields and removes both listeners.
 */
package com.next.musicforyou.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.next.musicforyou.R;

public class CheckoutCounterActivity_ViewBinding implements Unbinder {
  private CheckoutCounterActivity target;

  /**
   * The clicked views are kept so that unbind can remove their listeners. lingqu has no field on
   * the activity, so this is its only reference here.
   */
  private View constraint2View;

  private View lingquView;

  @UiThread
  public CheckoutCounterActivity_ViewBinding(CheckoutCounterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckoutCounterActivity_ViewBinding(final CheckoutCounterActivity target, View source) {
    this.target = target;

    View view;
    // The card view is looked up once and then used both for the field and as the click source.
    view = Utils.findRequiredView(source, R.id.constraint2, "field 'constraint2' and method 'onClick'");
    target.constraint2 = Utils.castView(view, R.id.constraint2, "field 'constraint2'", ConstraintLayout.class);
    constraint2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", RoundedImageView.class);
    target.title2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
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
  @CallSuper
  public void unbind() {
    CheckoutCounterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.constraint2 = null;
    target.image = null;
    target.title2 = null;
    target.price = null;

    // Removing the listeners stops any later click from calling onClick on an activity whose
    // fields are now null.
    constraint2View.setOnClickListener(null);
    constraint2View = null;
    lingquView.setOnClickListener(null);
    lingquView = null;
  }
}
