/*
 * Event object carrying one fresh string, set through its constructor.
 */
package com.next.https.bean;

public class RecentEvenBus {

    public RecentEvenBus(String fresh) {
        this.fresh = fresh;
    }

    public  String fresh;
}
