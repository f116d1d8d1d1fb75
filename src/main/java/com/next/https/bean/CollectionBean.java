package com.next.https.bean;

/**
 * The user's liked songs: shaped as RecentBean (the flags sit on each entry, the song in music).
 */
public class CollectionBean extends RecentBean {
}
