package com.next.musicforyou.home;

import com.next.utils.BaseActivity;

public class OpenVipActivity extends BaseActivity {

    @Override
    protected void initEventAndData() {
    }
}
