package com.next.https.bean;

/**
 * The app's share link, drawn on the share poster.
 */
public class DownLinkBean {

    public int code;
    public String msg;
    public DataBean data;


    public static class DataBean {

        public String link;
    }
}
