/*
 * Links OfflineActivity's recyclerView, easyTitleBar and refreshLayout fields to the views with
 * the matching ids, then clears them again. The one-argument constructor searches the window's
 * decor view, and the two-argument one searches any root it is given. Each lookup casts the view,
 * and the quoted string names the field in its error message.
 */
package com.next.musicforyou.my;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.next.easytitlebar.view.EasyTitleBar;
import com.next.musicforyou.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class OfflineActivity_ViewBinding implements Unbinder {
    private OfflineActivity target;

    public OfflineActivity_ViewBinding(OfflineActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OfflineActivity_ViewBinding(OfflineActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.easyTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'easyTitleBar'", EasyTitleBar.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    }

    @Override
    public void unbind() {
        OfflineActivity target = this.target;
        // target is nulled on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.easyTitleBar = null;
        target.refreshLayout = null;
    }
}
