package com.next.https.bean;

/**
 * The Alipay user behind an auth code.
 */
public class AlipayAuthBean {

    public int code;
    public String msg;
    public DataBean data;


    public static class DataBean {

        public String user_id;
        public String nickname;
        public String avatar;
    }
}
