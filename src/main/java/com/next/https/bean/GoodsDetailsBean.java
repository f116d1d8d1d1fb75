/*
 * One product, parsed by Gson field by field.
 */
package com.next.https.bean;

import java.util.List;

/**
 * One product; content is HTML, phone the seller's number.
 */
public class GoodsDetailsBean {

    public int code;
    public String msg;
    public DataBean data;


    public static class DataBean {

        public GoodsBean goods;


        public static class GoodsBean {

            public String id;
            public String title;
            public List<String> images;
            public String price;
            /**
             * Shown alongside price, and also sent as a string.
             */
            public String special_price;
            public String label;
            public String content;
            /**
             * The seller's number, as noted above; the caller can dial it directly.
             */
            public String phone;
        }
    }
}
