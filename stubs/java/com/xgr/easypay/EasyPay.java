// Stands in for EasyPay (Alipay/WeChat Pay wrapper, not served here): the billing stand-in. No
// payment completes here, so the answer is "unpaid": the callback's failed(), posted on the main
// thread. The answer is one replaceable field so that only a test can show the paid path.
package com.xgr.easypay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.xgr.easypay.callback.IPayCallback;

public class EasyPay {

    /** How a payment ends; payWay is AliPay or WXPay, payInfo its AlipayInfoImpli/WXPayInfoImpli. */
    public interface Answer {
        void pay(Object payWay, Activity activity, Object payInfo, IPayCallback callback);
    }

    public static Answer answer = (payWay, activity, payInfo, callback) -> callback.failed();

    public static void pay(Object payWay, Activity activity, Object payInfo, IPayCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> answer.pay(payWay, activity, payInfo, callback));
    }
}
