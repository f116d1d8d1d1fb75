// Stands in for EasyPay's AliPay (payment wrapper, not served here): names Alipay as the way to pay.
package com.xgr.easypay.alipay;

public class AliPay {
}
