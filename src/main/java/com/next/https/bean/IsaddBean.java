package com.next.https.bean;

/**
 * Whether the user has saved identities and music types: is_add "1" once they have.
 */
public class IsaddBean {

    public int code;
    public String msg;
    public DataBean data;


    public static class DataBean {

        public String is_add;
    }
}
