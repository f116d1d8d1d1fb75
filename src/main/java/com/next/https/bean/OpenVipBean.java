/*
 * Response model whose data combines one music record, a level string, and gold and plat pricing
 * blocks shaped like those in MyVipBean. Every value except code is a string.
 */
package com.next.https.bean;

public class OpenVipBean {

    public int code;
    public String msg;
    public DataBean data;


    public static class DataBean {

        public MusicBean music;
        public GoldBean gold;
        public PlatBean plat;
        public String level;


        /**
         * Track fields, including price, level and leveltime, are strings. Unlike the search and
         * list models, this class has no is_collection or is_can_listen.
         */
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

        public static class GoldBean {

            public String original_price;
            public String jurisdiction;
            public String now_price;

        }

        public static class PlatBean {

            public String original_price;
            public String jurisdiction;
            public String now_price;

        }
    }
}
