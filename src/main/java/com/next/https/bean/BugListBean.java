package com.next.https.bean;

/**
 * The songs the user has bought: shaped as RecentBean (the flags sit on each entry, the song in music).
 */
public class BugListBean extends RecentBean {
}
