/*
 * Gson fills wechat_config, whose six fields are what the WeChat Pay request is built from on the
 * client.
 */
package com.next.https.bean;

/**
 * Payment parameters for WeChat Pay.
 */
public class WeiXinBean {

    public int code;
    public String msg;
    public DataBean data;


    public static class DataBean {

        public WechatConfigBean wechat_config;


        public static class WechatConfigBean {

            public String appid;
            public String partnerid;
            public String prepayid;
            public String noncestr;
            /**
             * A string here, as the server sends it. It is used unchanged in the payment request.
             */
            public String timestamp;
            public String sign;
        }
    }
}
