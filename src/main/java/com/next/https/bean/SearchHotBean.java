/*
 * Response model for hot search keywords; each entry has a weigh and a switch value as strings.
 */
package com.next.https.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchHotBean {

    public int code;
    public String msg;
    public DataBean data;


    public static class DataBean {
        public List<ListBean> list;


        public static class ListBean {

            public String id;
            public String keyword;
            /**
             * switch is a Java keyword, so the JSON key maps to switchX here.
             */
            @SerializedName("switch")
            public String switchX;
            public String weigh;
            public String createtime;
            public String updatetime;

        }
    }
}
