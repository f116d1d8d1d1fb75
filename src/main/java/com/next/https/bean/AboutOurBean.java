/*
 * Holds a status code, a message and a nested about_us text.
 */
package com.next.https.bean;

public class AboutOurBean {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public String about_us;
    }
}
