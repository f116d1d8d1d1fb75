package com.next.musicforyou.home;

import com.next.utils.BaseActivity;

public class MusicListActivity extends BaseActivity {

    @Override
    protected void initEventAndData() {
    }
}
