/*
 * Models a status code, a message and a data object wrapping a list of entries. Each entry keeps
 * its id, timestamps and other details as plain strings.
 */
package com.next.https.bean;

import java.util.List;

public class TeacherListBean {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public List<ListBean> list;

        /**
         * One list element; createtime and updatetime stay strings and are never parsed here.
         */
        public static class ListBean {

            public String id;
            public String nickname;
            public String avatar;
            public String description;
            public String content;
            public String createtime;
            public String updatetime;
        }
    }
}
