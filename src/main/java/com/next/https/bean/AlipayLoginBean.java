package com.next.https.bean;

/**
 * The auth-info string the Alipay sign-in call takes.
 */
public class AlipayLoginBean {

    public int code;
    public String msg;
    public DataBean data;


    public static class DataBean {

        public String alistr;
    }
}
