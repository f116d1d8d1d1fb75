/*
 * Response model for a list of recent entries: data holds a count string and a list. Each entry
 * carries its own ids, timestamps including deletetime, the collection and listen flags, and the
 * nested music record.
 */
package com.next.https.bean;

import java.util.List;

public class RecentBean {

    public int code;
    public String msg;
    public DataBean data;


    public static class DataBean {

        /**
         * count is a string, so it must be parsed before it can be used as a number.
         */
        public String count;
        public List<ListBean> list;


        public static class ListBean {

            public String id;
            public String user_id;
            public String music_id;
            public String createtime;
            public String deletetime;
            public String is_can_listen;
            public String is_collection;
            public MusicBean music;


            public static class MusicBean {

                public String id;
                public String title;
                public String singer_name;
                public String music_category_ids;
                public String image;
                public String file;
                public String experience;
                public String like_identity_ids;
                public String like_type_ids;
                public String createtime;
                public String updatetime;
                public String price;
                public String level;
                public String leveltime;

            }
        }
    }
}
