/*
 * Upload response model whose data holds just the resulting url string.
 */
package com.next.https.bean;

public class UploadBean {


    public int code;
    public String msg;
    public DataBean data;


    public static class DataBean {

        public String url;

    }
}
