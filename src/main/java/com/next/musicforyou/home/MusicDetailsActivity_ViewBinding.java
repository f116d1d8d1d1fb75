/*
 * Binds MusicDetailsActivity's recyclerView, title, content, play_num and image fields to the
 * playlist layout through ButterKnife. The fenxiang, all_bofang, download and black views all
 * point at the activity's single onClick. The four clickable views are kept in fields because
 * unbind has to clear each listener. unbind also nulls the five view fields and refuses a second
 * call.
 */
package com.next.musicforyou.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.next.musicforyou.R;

public class MusicDetailsActivity_ViewBinding implements Unbinder {
  private MusicDetailsActivity target;

  private View fenxiangView;

  private View allBofangView;

  private View downloadView;

  private View blackView;

  public MusicDetailsActivity_ViewBinding(MusicDetailsActivity target) {
    // Takes the window's decor view as the lookup root, so it must run after the activity's layout
    // has been set.
    this(target, target.getWindow().getDecorView());
  }

  public MusicDetailsActivity_ViewBinding(final MusicDetailsActivity target, View source) {
    this.target = target;

    View view;
    // The activity later looks up title, content and image again by the same ids in its network
    // callback, so both lookups search the same window for the same ids.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.play_num = Utils.findRequiredViewAsType(source, R.id.play_num, "field 'play_num'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fenxiang, "method 'onClick'");
    fenxiangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_bofang, "method 'onClick'");
    allBofangView = view;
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
    view = Utils.findRequiredView(source, R.id.black, "method 'onClick'");
    blackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MusicDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind hits the null check above and throws rather than
    // touching released views.
    this.target = null;

    target.recyclerView = null;
    target.title = null;
    target.content = null;
    target.play_num = null;
    target.image = null;

    // Removing the listeners drops the anonymous classes' hold on the activity, so a view that
    // outlives the screen does not keep it reachable.
    fenxiangView.setOnClickListener(null);
    fenxiangView = null;
    allBofangView.setOnClickListener(null);
    allBofangView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
    blackView.setOnClickListener(null);
    blackView = null;
  }
}
