/*
 * ButterKnife binding for SelectMusicStypeActiivity: the constructor assigns the recyclerView
 * field and routes clicks on the next button to onClick, and unbind detaches both.
 */
package com.next.musicforyou.login;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.next.musicforyou.R;

public class SelectMusicStypeActiivity_ViewBinding implements Unbinder {
  private SelectMusicStypeActiivity target;

  private View nextView;

  @UiThread
  public SelectMusicStypeActiivity_ViewBinding(SelectMusicStypeActiivity target) {
    // Uses the decor view so the lookup covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectMusicStypeActiivity_ViewBinding(final SelectMusicStypeActiivity target, View source) {
    this.target = target;

    View view;
    // Required lookup: if the layout lacks R.id.recyclerView, binding fails, with the quoted field
    // name in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.next, "method 'onClick'");
    nextView = view;
    // Debounced, so a burst of taps does not reach onClick, and through it add_http, several times
    // at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectMusicStypeActiivity target = this.target;
    // A second unbind throws; clearing target first drops the reference to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    nextView.setOnClickListener(null);
    nextView = null;
  }
}
