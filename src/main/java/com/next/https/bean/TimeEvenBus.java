/*
 * Event object pairing an int time_str with a type string.
 */
package com.next.https.bean;

public class TimeEvenBus {

    public TimeEvenBus(int time_str, String type) {
        this.time_str = time_str;
        this.type = type;
    }

    public int time_str;
    public String type;

}
