/*
 * Response model for a user's gift list. Each entry holds recipient name, mobile, address and
 * detail, plus status, gift_level and times, with the gift record nested as GiftBean. The fields
 * match LingquBean's user_gift, declared in a different order.
 */
package com.next.https.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserGiftIndexBean {

    public int code;
    public String msg;
    public DataBean data;


    public static class DataBean {
        public List<ListBean> list;


        public static class ListBean {

            public String id;
            public String user_id;
            public String gift_id;
            public String status;
            public String gift_level;
            public String name;
            public String mobile;
            public String address;
            public String detail;
            public String receivetime;
            public String createtime;
            public GiftBean gift;


            public static class GiftBean {

                public String id;
                /**
                 * switch is a Java keyword, so the JSON key lands in switchX.
                 */
                @SerializedName("switch")
                public String switchX;
                public String level;
                public String title;
                public String image;
                public String price;
                public String createtime;
                public String updatetime;

            }
        }
    }
}
