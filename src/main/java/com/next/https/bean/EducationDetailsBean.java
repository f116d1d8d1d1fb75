package com.next.https.bean;

/**
 * One education item; content is HTML and file the URL of its audio.
 */
public class EducationDetailsBean {

    public int code;
    public String msg;
    public DataBean data;


    public static class DataBean {

        public EducationBean education;


        public static class EducationBean {

            public String id;
            public String title;
            public String image;
            public String music_title;
            public String content;
            public String file;
        }
    }
}
