/*
 * Binds the education details screen's views into fields of EducationDetailsActivity through
 * ButterKnife and sends clicks on the black and player views to the activity's onClick. The
 * constructor fills title, web, image, music_title and bofang, and it keeps the two clickable
 * views so that unbind can later drop their listeners and null every field. unbind may run only
 * once.
 */
package com.next.musicforyou.home;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.next.musicforyou.R;

public class EducationDetailsActivity_ViewBinding implements Unbinder {
  private EducationDetailsActivity target;

  private View blackView;

  private View playerView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's layout must already be set
   * when this runs.
   */
  public EducationDetailsActivity_ViewBinding(EducationDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EducationDetailsActivity_ViewBinding(final EducationDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view is of another type, and
    // the quoted text names the field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.web = Utils.findRequiredViewAsType(source, R.id.web, "field 'web'", WebView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.music_title = Utils.findRequiredViewAsType(source, R.id.music_title, "field 'music_title'", TextView.class);
    target.bofang = Utils.findRequiredViewAsType(source, R.id.bofang, "field 'bofang'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.black, "method 'onClick'");
    blackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.player, "method 'onClick'");
    playerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EducationDetailsActivity target = this.target;
    // A second unbind fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.web = null;
    target.image = null;
    target.music_title = null;
    target.bofang = null;

    blackView.setOnClickListener(null);
    blackView = null;
    playerView.setOnClickListener(null);
    playerView = null;
  }
}
