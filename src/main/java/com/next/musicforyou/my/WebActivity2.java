/*
 * Screen that passes the "url" intent extra and its web view to webtext.webtext, and shows the
 * "type" extra as the title bar text.
 */
package com.next.musicforyou.my;

import android.webkit.WebView;

import com.next.easytitlebar.view.EasyTitleBar;
import com.next.musicforyou.R;
import com.next.utils.BaseActivity;
import com.next.utils.webtext;

public class WebActivity2 extends BaseActivity {
    WebView web;
    EasyTitleBar titleBar;

    @Override
    protected void initEventAndData() {
        webtext.webtext(getIntent().getStringExtra("url"),web);
        // titleBar is assigned by WebActivity2_ViewBinding; if it is still null when this runs,
        // this call throws.
        titleBar.setTitle( getIntent().getStringExtra("type"));
    }

    @Override
    protected void onViewCreated() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected int getScreenMode() {
        return 0;
    }
}
