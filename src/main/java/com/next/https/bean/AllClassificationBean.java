/*
 * Gson maps each category and its nested sub-categories field by field. GoodsCategoryBean reuses
 * this shape for the shop.
 */
package com.next.https.bean;

import java.util.List;

/**
 * All music categories, each with its sub-categories.
 */
public class AllClassificationBean {

    public int code;
    public String msg;
    public DataBean data;


    public static class DataBean {

        public List<ListBean> list;


        public static class ListBean {

            public String id;
            public String name;
            public String image;
            /**
             * The sub-categories of this category, with the same id, name and image fields as
             * their parent.
             */
            public List<SonListBean> son_list;


            public static class SonListBean {

                public String id;
                public String name;
                public String image;
            }
        }
    }
}
