/*
 * Response model for a single track: data holds the music record plus two string flags.
 */
package com.next.https.bean;

public class PlayMusicDetailsBean {

    public int code;
    public String msg;
    public DataBean data;


    public static class DataBean {

        public MusicBean music;
        /**
         * Collection and listen flags sit beside music, not inside it, unlike the list entries in
         * RecentBean and SearchBean.
         */
        public String is_collection;
        public String is_can_listen;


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
