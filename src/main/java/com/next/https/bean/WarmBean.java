/*
 * Response model whose data holds three strings: privacy, agreement and register.
 */
package com.next.https.bean;

public class WarmBean {


    public int code;
    public String msg;
    public DataBean data;


    public static class DataBean {

        public String privacy;
        public String agreement;
        public String register;

    }
}
