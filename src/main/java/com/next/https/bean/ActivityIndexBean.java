package com.next.https.bean;

import java.util.List;

/**
 * A list of offline events: one page of all events, or the user's sign-ups.
 */
public class ActivityIndexBean {

    public int code;
    public String msg;
    public DataBean data;


    public static class DataBean {

        public List<ListBean> list;


        public static class ListBean {

            public String id;
            public String image;
            public String title;
            public String apply_num;
            public String activity_num;
            public String activity_time;
            public String activity_place;
        }
    }
}
