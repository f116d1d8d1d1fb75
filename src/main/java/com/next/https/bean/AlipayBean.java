package com.next.https.bean;

/**
 * Payment parameters for Alipay: alipay_url is the signed order string.
 */
public class AlipayBean {

    public int code;
    public String msg;
    public DataBean data;


    public static class DataBean {

        public String alipay_url;
    }
}
