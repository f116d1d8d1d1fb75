/*
 * Connects YaoQingMaActivity to its layout in ButterKnife's Unbinder pattern. The constructor
 * finds the title bar and the code field, stores them in the activity's fields and sends clicks on
 * the Next view to the activity's onClick. unbind() reverses all of it.
 */
package com.next.musicforyou.login;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.next.easytitlebar.view.EasyTitleBar;
import com.next.musicforyou.R;

public class YaoQingMaActivity_ViewBinding implements Unbinder {
  private YaoQingMaActivity target;

  private View nextView;

  @UiThread
  public YaoQingMaActivity_ViewBinding(YaoQingMaActivity target) {
    // Uses the window's decor view as the root, so the whole window is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YaoQingMaActivity_ViewBinding(final YaoQingMaActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the string
    // names the field in that error.
    target.easyTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'easyTitleBar'", EasyTitleBar.class);
    target.account_number = Utils.findRequiredViewAsType(source, R.id.account_number, "field 'account_number'", EditText.class);
    view = Utils.findRequiredView(source, R.id.next, "method 'onClick'");
    nextView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so one tap on Next
    // sends at most one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    YaoQingMaActivity target = this.target;
    // A second unbind() throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.easyTitleBar = null;
    target.account_number = null;

    // Removing the listener breaks the link from the view back to the activity.
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
