// Stands in for EasyPay's WXPayEntryBaseActivity (payment wrapper, not served here): the screen
// WeChat returns a payment result to. No WeChat app pays here, so it just closes.
package com.xgr.easypay.activity;

import android.app.Activity;
import android.os.Bundle;

public abstract class WXPayEntryBaseActivity extends Activity {

    public abstract String getWXAppId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
