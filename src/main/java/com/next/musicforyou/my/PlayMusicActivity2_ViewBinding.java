/*
 * Connects PlayMusicActivity2's views to its fields and sends clicks from nine of those views to
 * the activity's single onClick method. The constructor looks up each id under the source view.
 * Where the activity has a field, it casts the view to that field's type. For every view that gets
 * a listener, it also keeps its own reference. unbind undoes all of this in one pass and may run
 * only once, because it marks itself done by clearing target. Every lookup goes through
 * findRequiredView, so a layout missing any of these ids fails at bind time rather than later.
 */
package com.next.musicforyou.my;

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

public class PlayMusicActivity2_ViewBinding implements Unbinder {
  /**
   * Holds the activity while bound; unbind sets it to null, and that null is also how a second
   * unbind is detected.
   */
  private PlayMusicActivity2 target;

  /**
   * These View fields exist only so unbind can detach the click listeners. For black, shang_yi_qu,
   * xia_yi_qu, download and fenxiang they are the only reference held, since the activity has no
   * field for those views.
   */
  private View collectView;

  private View bofangView;

  private View fufeiView;

  private View bofangShunxuView;

  private View blackView;

  private View shangYiQuView;

  private View xiaYiQuView;

  private View downloadView;

  private View fenxiangView;

  public PlayMusicActivity2_ViewBinding(PlayMusicActivity2 target) {
    // Uses the window's decor view as the root, so the lookups search the whole window; the
    // content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public PlayMusicActivity2_ViewBinding(final PlayMusicActivity2 target, View source) {
    this.target = target;

    View view;
    // The description string is only used to build the error message if the id is not found.
    view = Utils.findRequiredView(source, R.id.collect, "field 'collect' and method 'onClick'");
    target.collect = Utils.castView(view, R.id.collect, "field 'collect'", ImageView.class);
    collectView = view;
    // Every click listener here forwards to the same target.onClick, so the activity must tell the
    // buttons apart by view id; Butterknife's debouncing listener drops a repeat click that
    // arrives before the first one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views that are only read or updated, such as the seek bar and text labels, are typed and
    // assigned directly and need no stored reference.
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
      public void doClick(View v) {
        target.onClick(v);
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
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bofang_shunxu, "field 'bofang_shunxu' and method 'onClick'");
    target.bofang_shunxu = Utils.castView(view, R.id.bofang_shunxu, "field 'bofang_shunxu'", ImageView.class);
    bofangShunxuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Click-only binding: the view is wired to onClick but never assigned to a field on the
    // activity.
    view = Utils.findRequiredView(source, R.id.black, "method 'onClick'");
    blackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shang_yi_qu, "method 'onClick'");
    shangYiQuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.xia_yi_qu, "method 'onClick'");
    xiaYiQuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.download, "method 'onClick'");
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fenxiang, "method 'onClick'");
    fenxiangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target into a local first, so the field can be cleared as the "unbound" marker while
    // the activity's view fields are still being reset.
    PlayMusicActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // Removes each listener before dropping the reference, so the views no longer hold anonymous
    // listeners that point back at the activity.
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
    fenxiangView.setOnClickListener(null);
    fenxiangView = null;
  }
}
