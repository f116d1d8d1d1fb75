package com.next.musicforyou.my;

import com.next.utils.BaseActivity;

public class ChangePasswordActivity extends BaseActivity {

    @Override
    protected void initEventAndData() {
    }
}
