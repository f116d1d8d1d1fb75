package com.next.musicforyou.my;

import com.next.utils.BaseActivity;

public class ETicketActivity extends BaseActivity {

    @Override
    protected void initEventAndData() {
    }
}
