/*
 * Response model for search results: data holds a list of tracks. Each track has title, singer,
 * category ids, price, level, image and file as strings, plus is_collection and is_can_listen
 * flags.
 */
package com.next.https.bean;

import java.util.List;

public class SearchBean {

    public int code;
    public String msg;
    public DataBean data;


    public static class DataBean {
        public List<ListBean> list;


        public static class ListBean {

            public String id;
            public String title;
            public String singer_name;
            public String music_category_ids;
            public String experience;
            public String like_identity_ids;
            public String like_type_ids;
            public String is_collection;
            public String is_can_listen;
            public String createtime;
            public String updatetime;
            public String price;
            public String image;
            public String file;
            public String level;
            public String leveltime;

        }
    }
}
