package com.next.musicforyou.home.down;

/**
 * A track queued for download: its name (the file name), cover, file URL, id and flags.
 */
public class ApkModel {
    public String name;
    public String iconUrl;
    public String url;
    public String id;
    public String is_collection;
    public String singer_name;
}
