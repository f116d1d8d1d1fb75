/*
 * Response model for a music category page: data pairs the category record, which includes a count
 * string, with a list of tracks. Every value except code is a string, including flags and prices,
 * so callers compare or parse them as text.
 */
package com.next.https.bean;

import java.util.List;

public class MusicDetailsBean {

    public int code;
    public String msg;
    public DataBean data;


    public static class DataBean {

        public CategoryBean category;
        public List<ListBean> list;


        public static class CategoryBean {

            public String id;
            public String pid;
            public String name;
            public String image;
            public String description;
            public String status;
            public String weigh;
            public String count;
            public String createtime;
            public String updatetime;
        }

        public static class ListBean {

            public String id;
            public String title;
            public String singer_name;
            public String music_category_ids;
            /**
             * Listen permission here, and collection status below, arrive as strings rather than
             * booleans.
             */
            public String is_can_listen;
            public String image;
            public String file;
            public String experience;
            public String like_identity_ids;
            public String like_type_ids;
            public String is_collection;
            public String createtime;
            public String updatetime;
            public String price;
            public String level;
        }
    }
}
