package com.next.https.bean;

/**
 * A downloaded song: url is the absolute path of its file. Kept as a JSON list in the "login"
 * prefs under "musicBeans".
 */
public class MusicBean {

    private String id;
    private String url;
    private String img_url;
    private String singer_name;
    private String is_collection;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getSinger_name() {
        return singer_name;
    }

    public void setSinger_name(String singer_name) {
        this.singer_name = singer_name;
    }

    public String getIs_collection() {
        return is_collection;
    }

    public void setIs_collection(String is_collection) {
        this.is_collection = is_collection;
    }
}
