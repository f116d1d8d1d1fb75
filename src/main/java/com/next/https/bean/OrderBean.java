/*
 * Response model whose data carries only an order_num string.
 */
package com.next.https.bean;

public class OrderBean {

    public int code;
    public String msg;
    public DataBean data;


    public static class DataBean {

        public String order_num;
    }
}
