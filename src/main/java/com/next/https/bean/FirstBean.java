/*
 * Gson builds the whole home reply in one pass. EducationFragment reads only the education list,
 * and the other lists feed the Home page through the shown field names.
 */
package com.next.https.bean;

import java.util.List;

/**
 * The Home page: banners, categories, recommended categories, education items, hot and new
 * songs. Every list is present (possibly empty) on code 200.
 */
public class FirstBean {

    public int code;
    public String msg;
    public DataBean data;


    public static class DataBean {

        public List<BannerBean> banner;
        public List<CategoryBean> category;
        public List<RecommendCategoryBean> recommend_category;
        public List<EducationBean> education;
        public List<MusicHotBean> music_hot;
        /**
         * Because NewMusicBean extends MusicHotBean, one bind routine can show both hot and new
         * songs.
         */
        public List<NewMusicBean> new_music;


        public static class BannerBean {

            public String image;
        }

        public static class CategoryBean {

            public String id;
            public String name;
            public String image;
        }

        public static class RecommendCategoryBean {

            public String id;
            public String name;
            public String image;
            public String description;
        }

        public static class EducationBean {

            public String id;
            public String image;
            public String title;
            /**
             * Plain-text summary shown under the title in the education list; the full HTML comes
             * from education_detail.
             */
            public String content_text;
        }

        public static class MusicHotBean {

            public String id;
            public String title;
            public String singer_name;
            public String image;
            /**
             * URL of the song's audio.
             */
            public String file;
            /**
             * "0" free, "1" gold, "2" platinum.
             */
            public String level;
            /**
             * The price is a string, as is every field the server sends here.
             */
            public String price;
            /**
             * Trial length in seconds.
             */
            public String experience;
        }

        /**
         * Shaped as a hot song.
         */
        public static class NewMusicBean extends MusicHotBean {
        }
    }
}
