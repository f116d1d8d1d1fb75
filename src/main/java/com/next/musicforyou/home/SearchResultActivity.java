package com.next.musicforyou.home;

import com.next.utils.BaseActivity;

public class SearchResultActivity extends BaseActivity {

    @Override
    protected void initEventAndData() {
    }
}
