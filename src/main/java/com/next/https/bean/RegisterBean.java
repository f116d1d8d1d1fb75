/*
 * Registration response model; data returns token and rong_token strings.
 */
package com.next.https.bean;

public class RegisterBean {

    public int code;
    public String msg;
    public DataBean data;


    public static class DataBean {

        public String token;
        public String rong_token;
    }
}
