/*
 * Connects SearchActivity's edit_search and labels fields and the diss click to views found in a
 * source view, and undoes that on unbind. The one-argument constructor uses the activity's decor
 * view as the source.
 */
package com.next.musicforyou.home.search;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.donkingliang.labels.LabelsView;
import com.next.musicforyou.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View dissView;

  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // edit_search gets the same et_search view that SearchActivity.initView also looks up as
    // searchContentEt.
    target.edit_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'edit_search'", CleanableEditView.class);
    target.labels = Utils.findRequiredViewAsType(source, R.id.labels, "field 'labels'", LabelsView.class);
    view = Utils.findRequiredView(source, R.id.diss, "method 'onClick'");
    dissView = view;
    // The debouncing listener forwards the click to SearchActivity.onClick, whose diss case
    // finishes the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_search = null;
    target.labels = null;

    dissView.setOnClickListener(null);
    dissView = null;
  }
}
