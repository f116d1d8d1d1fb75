package com.next.https.bean;

/**
 * Event: the liked songs changed. The string is stored as given.
 */
public class LikeEvenBus {

    public LikeEvenBus(String fresh) {
        this.fresh = fresh;
    }

    public String fresh;
}
