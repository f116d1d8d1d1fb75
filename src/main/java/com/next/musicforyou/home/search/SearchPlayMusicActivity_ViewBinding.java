/*
 * Binds the views of SearchPlayMusicActivity's layout onto the activity's fields and sends clicks
 * on eight of them to the activity's single onClick(View), which must tell them apart by view id.
 * The constructor looks up each required view under the given root and casts it where the activity
 * keeps a field. It also stores every clickable view in a field of this object. unbind() later
 * nulls the activity's fields and removes those listeners, so it must follow construction and may
 * run only once.
 */
package com.next.musicforyou.home.search;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.next.musicforyou.R;

/**
 * Holds the target only between construction and unbind(); a null target marks the bindings as
 * cleared.
 */
public class SearchPlayMusicActivity_ViewBinding implements Unbinder {
  private SearchPlayMusicActivity target;

  /**
   * Clickable views are kept here because four of them have no activity field, and unbind() still
   * needs every one to detach its listener.
   */
  private View collectView;

  private View bofangView;

  private View fufeiView;

  private View bofangShunxuView;

  private View blackView;

  private View shangYiQuView;

  private View xiaYiQuView;

  private View downloadView;

  public SearchPlayMusicActivity_ViewBinding(SearchPlayMusicActivity target) {
    // Uses the window's decor view as the search root, so every id below must exist somewhere in
    // the activity's inflated content.
    this(target, target.getWindow().getDecorView());
  }

  public SearchPlayMusicActivity_ViewBinding(final SearchPlayMusicActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting the description string, when the id
    // is absent, so a layout missing any bound id fails here rather than with a later
    // NullPointerException.
    view = Utils.findRequiredView(source, R.id.collect, "field 'collect' and method 'onClick'");
    target.collect = Utils.castView(view, R.id.collect, "field 'collect'", ImageView.class);
    collectView = view;
    // The debouncing listener drops clicks on any debounced view until its posted re-enable runs
    // on the main thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handlers use the combined lookup-and-cast; a view whose class does not
    // match the requested type also fails with IllegalStateException.
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.progress_text = Utils.findRequiredViewAsType(source, R.id.progress_text, "field 'progress_text'", TextView.class);
    target.time_text = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'time_text'", TextView.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", RoundedImageView.class);
    view = Utils.findRequiredView(source, R.id.bofang, "field 'bofang' and method 'onClick'");
    target.bofang = Utils.castView(view, R.id.bofang, "field 'bofang'", ImageView.class);
    bofangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.level = Utils.findRequiredViewAsType(source, R.id.level, "field 'level'", ImageView.class);
    target.shiting = Utils.findRequiredViewAsType(source, R.id.shiting, "field 'shiting'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fufei, "field 'fufei' and method 'onClick'");
    target.fufei = Utils.castView(view, R.id.fufei, "field 'fufei'", Button.class);
    fufeiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bofang_shunxu, "field 'bofang_shunxu' and method 'onClick'");
    target.bofang_shunxu = Utils.castView(view, R.id.bofang_shunxu, "field 'bofang_shunxu'", ImageView.class);
    bofangShunxuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on, the clickable views black, shang_yi_qu, xia_yi_qu and download are bound only
    // for onClick and get no activity field.
    view = Utils.findRequiredView(source, R.id.black, "method 'onClick'");
    blackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shang_yi_qu, "method 'onClick'");
    shangYiQuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xia_yi_qu, "method 'onClick'");
    xiaYiQuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.download, "method 'onClick'");
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchPlayMusicActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these activity fields shows up as a null reference rather than a
    // stale view.
    target.collect = null;
    target.mSeekBar = null;
    target.title = null;
    target.progress_text = null;
    target.time_text = null;
    target.cover = null;
    target.bofang = null;
    target.name = null;
    target.level = null;
    target.shiting = null;
    target.fufei = null;
    target.bofang_shunxu = null;

    // Each listener captures the activity, so clearing it stops the view from keeping the activity
    // reachable.
    collectView.setOnClickListener(null);
    collectView = null;
    bofangView.setOnClickListener(null);
    bofangView = null;
    fufeiView.setOnClickListener(null);
    fufeiView = null;
    bofangShunxuView.setOnClickListener(null);
    bofangShunxuView = null;
    blackView.setOnClickListener(null);
    blackView = null;
    shangYiQuView.setOnClickListener(null);
    shangYiQuView = null;
    xiaYiQuView.setOnClickListener(null);
    xiaYiQuView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
  }
}
