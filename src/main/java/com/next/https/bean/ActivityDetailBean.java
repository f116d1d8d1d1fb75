/*
 * Gson fills each field by its JSON key, so field names must match the reply exactly; times,
 * places and counts arrive as strings.
 */
package com.next.https.bean;

/**
 * One offline event; content is HTML.
 */
public class ActivityDetailBean {

    public int code;
    public String msg;
    public DataBean data;


    public static class DataBean {

        public InfoBean info;


        public static class InfoBean {

            public String id;
            public String title;
            public String image;
            public String activity_time;
            public String activity_place;
            public String content;
            /**
             * Both counts are strings, so the caller must parse them before doing any arithmetic.
             */
            public String apply_num;
            public String activity_num;
        }
    }
}
