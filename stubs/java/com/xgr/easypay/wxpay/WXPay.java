// Stands in for EasyPay's WXPay (payment wrapper, not served here): names WeChat Pay as the way to
// pay.
package com.xgr.easypay.wxpay;

import android.app.Activity;

public class WXPay {

    private static final WXPay instance = new WXPay();

    public static WXPay getInstance(Activity activity, String appId) {
        return instance;
    }
}
