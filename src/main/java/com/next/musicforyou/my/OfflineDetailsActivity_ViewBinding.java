/*
 * Links OfflineDetailsActivity's six view fields to the views with the matching ids and sends
 * clicks on the baoming view to target.onClick. The one-argument constructor searches the window's
 * decor view. A missing id makes the lookup fail with a message naming the field or method. unbind
 * clears every field and the click listener, and calling it a second time throws.
 */
package com.next.musicforyou.my;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.next.musicforyou.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class OfflineDetailsActivity_ViewBinding implements Unbinder {
    private OfflineDetailsActivity target;

    /**
     * Kept so that unbind can remove the listener this constructor attached.
     */
    private View baomingView;

    public OfflineDetailsActivity_ViewBinding(OfflineDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OfflineDetailsActivity_ViewBinding(final OfflineDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.activity_time = Utils.findRequiredViewAsType(source, R.id.activity_time, "field 'activity_time'", TextView.class);
        target.activity_place = Utils.findRequiredViewAsType(source, R.id.activity_place, "field 'activity_place'", TextView.class);
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.baoming, "method 'onClick'");
        baomingView = view;
        // DebouncingOnClickListener passes on only the first of taps that come in together, so a
        // quick double tap sends a single sign-up request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // target is final so the anonymous listener can reach it; the listener keeps the
                // activity referenced until unbind removes it.
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        OfflineDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.title = null;
        target.activity_time = null;
        target.activity_place = null;
        target.webview = null;
        target.img = null;

        // Removing the listener drops its reference to the activity.
        baomingView.setOnClickListener(null);
        baomingView = null;
    }
}
