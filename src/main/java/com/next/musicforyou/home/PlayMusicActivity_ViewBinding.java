/*
 * Looks up PlayMusicActivity's seek bar, labels, cover and icons in a source view, stores them in
 * the activity's fields, and wires nine views to the activity's onClick. Each click target is also
 * kept in a field of this object, so unbind can later remove its listener. unbind clears each
 * field it set and each listener it added, and it throws if called again.
 */
package com.next.musicforyou.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.next.musicforyou.R;

/**
 * Binds PlayMusicActivity's player views (activity_play_music) and sends every bound click to
 * target.onClick.
 */
public class PlayMusicActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which treats null as already cleared.
   */
  private PlayMusicActivity target;

  private View view_black;

  private View view_download;

  private View view_fenxiang;

  private View view_collect;

  private View view_shang_yi_qu;

  private View view_bofang;

  private View view_xia_yi_qu;

  private View view_bofang_shunxu;

  private View view_fufei;

  @UiThread
  public PlayMusicActivity_ViewBinding(PlayMusicActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayMusicActivity_ViewBinding(final PlayMusicActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type, and the quoted
    // text names the field in the error. A layout mismatch therefore fails when the binding is
    // made.
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", RoundedImageView.class);
    target.progress_text = Utils.findRequiredViewAsType(source, R.id.progress_text, "field 'progress_text'", TextView.class);
    target.time_text = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'time_text'", TextView.class);
    // bofang_shunxu and bofang are both fields and click targets. Each is found as a plain View,
    // cast into the activity's field, then kept here for unbind.
    view = Utils.findRequiredView(source, R.id.bofang_shunxu, "field 'bofang_shunxu' and method 'onClick'");
    target.bofang_shunxu = Utils.castView(view, R.id.bofang_shunxu, "field 'bofang_shunxu'", ImageView.class);
    view_bofang_shunxu = view;
    // The debouncing listener ignores a click that arrives before the main thread runs the reset
    // queued by the previous one, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bofang, "field 'bofang' and method 'onClick'");
    target.bofang = Utils.castView(view, R.id.bofang, "field 'bofang'", ImageView.class);
    view_bofang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // level is bound as a field only and gets no listener.
    target.level = Utils.findRequiredViewAsType(source, R.id.level, "field 'level'", ImageView.class);
    // The remaining seven views only take clicks, so nothing is written into the activity for
    // them.
    view = Utils.findRequiredView(source, R.id.black, "method 'onClick'");
    view_black = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.download, "method 'onClick'");
    view_download = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fenxiang, "method 'onClick'");
    view_fenxiang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.collect, "method 'onClick'");
    view_collect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shang_yi_qu, "method 'onClick'");
    view_shang_yi_qu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xia_yi_qu, "method 'onClick'");
    view_xia_yi_qu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fufei, "method 'onClick'");
    view_fufei = view;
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
    PlayMusicActivity target = this.target;
    // A second unbind throws, because the first one set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields lets the views be released while the activity object is still held.
    target.mSeekBar = null;
    target.title = null;
    target.name = null;
    target.cover = null;
    target.progress_text = null;
    target.time_text = null;
    target.bofang_shunxu = null;
    target.bofang = null;
    target.level = null;

    // Removing the listeners drops the anonymous listeners, each of which keeps a reference to the
    // activity.
    view_black.setOnClickListener(null);
    view_black = null;
    view_download.setOnClickListener(null);
    view_download = null;
    view_fenxiang.setOnClickListener(null);
    view_fenxiang = null;
    view_collect.setOnClickListener(null);
    view_collect = null;
    view_shang_yi_qu.setOnClickListener(null);
    view_shang_yi_qu = null;
    view_bofang.setOnClickListener(null);
    view_bofang = null;
    view_xia_yi_qu.setOnClickListener(null);
    view_xia_yi_qu = null;
    view_bofang_shunxu.setOnClickListener(null);
    view_bofang_shunxu = null;
    view_fufei.setOnClickListener(null);
    view_fufei = null;
  }
}
