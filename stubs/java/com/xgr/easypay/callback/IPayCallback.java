// Stands in for EasyPay's IPayCallback (payment wrapper, not served here): how a payment ended.
package com.xgr.easypay.callback;

public interface IPayCallback {

    void success();

    void failed();

    void cancel();
}
