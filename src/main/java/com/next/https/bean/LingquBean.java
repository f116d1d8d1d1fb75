/*
 * Gson model of a response with an int code, a msg and data.user_gift: one user's gift record with
 * recipient name, mobile and address fields, status and time strings, and the gift it refers to
 * nested as GiftBean.
 */
package com.next.https.bean;

import com.google.gson.annotations.SerializedName;

public class LingquBean {

    public int code;
    public String msg;
    public DataBean data;


    public static class DataBean {

        public UserGiftBean user_gift;


        public static class UserGiftBean {

            public String detail;
            public String address;
            public String mobile;
            public String name;
            public String id;
            public String user_id;
            public String gift_id;
            public String gift_level;
            public String status;
            public String receivetime;
            public String createtime;
            public GiftBean gift;


            public static class GiftBean {

                public String id;
                public String level;
                public String title;
                public String image;
                public String price;
                public String createtime;
                public String updatetime;
                /**
                 * switch is a Java keyword, so this annotation maps the JSON key switch onto the
                 * field switchX.
                 */
                @SerializedName("switch")
                public String switchX;

            }
        }

    }
}
