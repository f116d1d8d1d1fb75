package com.next.https.bean;

/**
 * Reply to binding a phone to a third-party account; is_invited "0" until an invitation code is
 * bound.
 */
public class BindPhoneNumberBean {

    public int code;
    public String msg;
    public DataBean data;


    public static class DataBean {

        public String token;
        public String rong_token;
        public String is_invited;
    }
}
