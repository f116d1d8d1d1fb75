/*
 * Event value wrapping one name string, set through the constructor.
 */
package com.next.https.bean;

public class MessageEventArea {

    public MessageEventArea(String name) {
        this.name = name;
    }


    public String name;

}
