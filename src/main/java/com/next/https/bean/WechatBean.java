/*
 * Flat token response fields, without the code, msg and data envelope.
 */
package com.next.https.bean;

public class WechatBean {

    public String access_token;
    public int expires_in;
    public String refresh_token;
    public String openid;
    public String scope;
    public String unionid;
}
