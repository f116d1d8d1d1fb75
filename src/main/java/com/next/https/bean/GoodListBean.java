/*
 * A single page per reply. The caller asks for the next page through goods' page field.
 */
package com.next.https.bean;

import java.util.List;

/**
 * One page of products of a shop sub-category.
 */
public class GoodListBean {

    public int code;
    public String msg;
    public DataBean data;


    public static class DataBean {

        public List<ListBean> list;


        public static class ListBean {

            public String id;
            public String title;
            public String price;
            public String special_price;
            public String label;
            /**
             * The product's image URLs; the list may hold several.
             */
            public List<String> images;
        }
    }
}
