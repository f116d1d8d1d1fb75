package com.next.https.bean;

import java.util.List;

/**
 * The songs the user has bought. Shaped as RecentBean: the flags sit on each entry, the song in music.
 */
public class BugListBean {

    public int code;
    public String msg;
    public DataBean data;


    public static class DataBean {

        public String count;
        public List<ListBean> list;


        public static class ListBean {

            public String id;
            public String music_id;
            public String is_can_listen;
            public String is_collection;
            public MusicBean music;


            public static class MusicBean {

                public String id;
                public String title;
                public String singer_name;
                public String image;
                public String file;
                public String level;
                public String price;
                public String experience;
            }
        }
    }
}
