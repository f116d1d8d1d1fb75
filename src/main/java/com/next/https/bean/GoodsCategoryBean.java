package com.next.https.bean;

import java.util.List;

/**
 * Shop categories, each with its sub-categories.
 */
public class GoodsCategoryBean {

    public int code;
    public String msg;
    public DataBean data;


    public static class DataBean {

        public List<ListBean> list;


        public static class ListBean {

            public String id;
            public String name;
            public List<SonListBean> son_list;


            public static class SonListBean {

                public String id;
                public String name;
                public String image;
            }
        }
    }
}
