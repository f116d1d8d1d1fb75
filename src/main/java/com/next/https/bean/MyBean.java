/*
 * Response model for the current user's profile: the code and msg envelope wraps data.info, whose
 * account fields are all strings as returned by the server, including level, gender, token,
 * rong_token, password and salt.
 */
package com.next.https.bean;

public class MyBean {

    public int code;
    public String msg;
    public DataBean data;


    public static class DataBean {

        public InfoBean info;


        public static class InfoBean {

            public String id;
            public String nickname;
            public String mobile;
            public String avatar;
            public String level;
            public String gender;
            public String wechat_id;
            public String alipay_id;
            public String user_type;
            public String prevtime;
            public String status;
            public String createtime;
            public String updatetime;
            public String token;
            public String password;
            public String salt;
            public String rong_token;
        }
    }
}
