/*
 * Response model for one music category: the code and msg envelope wraps data.music_category,
 * whose fields are all strings, including numeric ones such as weigh and status.
 */
package com.next.https.bean;

import java.util.List;

public class MusicCategoryDetailsBean {

    public int code;
    public String msg;
    public DataBean data;


    public static class DataBean {

        public MusicCategoryBean music_category;


        public static class MusicCategoryBean {

            public String id;
            public String pid;
            public String name;
            public String image;
            public String description;
            public String status;
            public String weigh;
            public String back_image;
            public String createtime;
            public String updatetime;
            /**
             * Each child repeats the category's fields except back_image and son_list, so the
             * modeled tree is only one level deep.
             */
            public List<SonListBean> son_list;


            public static class SonListBean {

                public String id;
                public String pid;
                public String name;
                public String image;
                public String description;
                public String status;
                public String weigh;
                public String createtime;
                public String updatetime;

            }
        }

    }
}
