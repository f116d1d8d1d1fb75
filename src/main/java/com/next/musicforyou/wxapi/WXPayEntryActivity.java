/*
 * Returns the app's WeChat app id from ApplicationValues to WXPayEntryBaseActivity, which does the
 * rest.
 */
package com.next.musicforyou.wxapi;

import com.next.https.ApplicationValues;
import com.xgr.easypay.activity.WXPayEntryBaseActivity;

//微信支付
public class WXPayEntryActivity extends WXPayEntryBaseActivity {
    @Override
    public String getWXAppId() {
        return ApplicationValues.WX_APP_ID;
    }
}
