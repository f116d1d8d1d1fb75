// Stands in for EasyPay's AlipayInfoImpli (payment wrapper, not served here): the signed order
// string the server made for Alipay.
package com.xgr.easypay.alipay;

public class AlipayInfoImpli {

    private String orderInfo;

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }
}
