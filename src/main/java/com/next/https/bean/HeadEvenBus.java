package com.next.https.bean;

/**
 * Event: the profile changed. The string is stored as given.
 */
public class HeadEvenBus {

    public HeadEvenBus(String fresh) {
        this.fresh = fresh;
    }

    public String fresh;
}
