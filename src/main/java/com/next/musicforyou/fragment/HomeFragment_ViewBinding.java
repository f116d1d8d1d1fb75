/*
 * Looks up HomeFragment's five lists, banner, refresh layout and music_list icon in the source
 * view and writes them into the fragment's fields, then wires four views to target.onClick. Each
 * click target is also kept in a field of this object, so unbind can clear its listener later.
 * unbind undoes both steps once, and a second call throws.
 */
package com.next.musicforyou.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.bgabanner.BGABanner;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.next.musicforyou.R;

/**
 * Binds HomeFragment's lists, banner, refresh layout and playlist icon, and sends the bound clicks to
 * target.onClick.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and set to null by unbind, which treats null as the sign that the
   * bindings are already cleared.
   */
  private HomeFragment target;

  private View view_message;

  private View view_more;

  private View view_search;

  private View view_music_list;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // and the quoted text names the field in that error, so a layout mismatch fails here at bind
    // time.
    target.recyclerView_recommend = Utils.findRequiredViewAsType(source, R.id.recyclerView_recommend, "field 'recyclerView_recommend'", RecyclerView.class);
    target.education_recyler = Utils.findRequiredViewAsType(source, R.id.education_recyler, "field 'education_recyler'", RecyclerView.class);
    target.hot_recyler = Utils.findRequiredViewAsType(source, R.id.hot_recyler, "field 'hot_recyler'", RecyclerView.class);
    target.new_music_recyler = Utils.findRequiredViewAsType(source, R.id.new_music_recyler, "field 'new_music_recyler'", RecyclerView.class);
    target.recycler_music_stype = Utils.findRequiredViewAsType(source, R.id.recycler_music_stype, "field 'recycler_music_stype'", RecyclerView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BGABanner.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    // music_list is both a field and a click target, so it is found as a plain View, cast for the
    // field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.music_list, "field 'music_list' and method 'onClick'");
    target.music_list = Utils.castView(view, R.id.music_list, "field 'music_list'", ImageView.class);
    view_music_list = view;
    // The debouncing listener ignores a click that arrives before the main thread runs the reset
    // queued by the previous one, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.message, "method 'onClick'");
    view_message = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more, "method 'onClick'");
    view_more = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search, "method 'onClick'");
    view_search = view;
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
    HomeFragment target = this.target;
    // Because this.target is already null after the first call, clearing twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the views be released while the fragment object
    // lives on.
    target.recyclerView_recommend = null;
    target.education_recyler = null;
    target.hot_recyler = null;
    target.new_music_recyler = null;
    target.recycler_music_stype = null;
    target.banner = null;
    target.refreshLayout = null;
    target.music_list = null;

    // Removing each listener drops the anonymous listener, which holds the fragment through the
    // captured target.
    view_message.setOnClickListener(null);
    view_message = null;
    view_more.setOnClickListener(null);
    view_more = null;
    view_search.setOnClickListener(null);
    view_search = null;
    view_music_list.setOnClickListener(null);
    view_music_list = null;
  }
}
