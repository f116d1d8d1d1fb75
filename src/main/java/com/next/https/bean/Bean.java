package com.next.https.bean;

/**
 * Reply with only a status code and a message.
 */
public class Bean {

    public int code;
    public String msg;
}
