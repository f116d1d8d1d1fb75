package com.next.https.bean;

/**
 * Whether a video consultation is paid for: is_can_video "1".
 */
public class IsVideoBean {

    public int code;
    public String msg;
    public DataBean data;


    public static class DataBean {

        public String is_can_video;
    }
}
