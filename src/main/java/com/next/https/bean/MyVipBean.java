/*
 * Response model for membership status: data holds the user record, which carries level and
 * leveltime, a separate level string, and two pricing blocks named gold and plat.
 */
package com.next.https.bean;

public class MyVipBean {

    public int code;
    public String msg;
    public DataBean data;


    public static class DataBean {

        public UserBean user;
        public GoldBean gold;
        public PlatBean plat;
        public String level;


        public static class UserBean {

            public String id;
            public String nickname;
            public String mobile;
            public String avatar;
            public String level;
            public String gender;
            public String is_agreement;
            public String status;
            public String expert_category_id;
            public String leveltime;
            public String prevtime;
            public String createtime;
            public String updatetime;

        }

        /**
         * GoldBean and PlatBean share the same three string fields, original_price, now_price and
         * jurisdiction, so each tier is read the same way.
         */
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
