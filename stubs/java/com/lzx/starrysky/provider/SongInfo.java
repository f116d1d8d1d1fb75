// Stands in for StarrySky's SongInfo (music player library, not served here): the song record the
// play queue holds. Text fields start as "" because callers call equals on them.
package com.lzx.starrysky.provider;

public class SongInfo {

    private String songId = "";
    private String songName = "";
    private String songUrl = "";
    private String songCover = "";
    private String artist = "";
    private String artistKey = "";
    private String type = "";
    private String genre = "";
    private String language = "";
    private String country = "";
    private String albumCover = "";
    private String albumName = "";
    private String albumId = "";
    private String albumRoundCover = "";

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public String getSongUrl() {
        return songUrl;
    }

    public void setSongUrl(String songUrl) {
        this.songUrl = songUrl;
    }

    public void setSongCover(String songCover) {
        this.songCover = songCover;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getArtistKey() {
        return artistKey;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getAlbumCover() {
        return albumCover;
    }

    public void setAlbumCover(String albumCover) {
        this.albumCover = albumCover;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumRoundCover() {
        return albumRoundCover;
    }

    public void setAlbumRoundCover(String albumRoundCover) {
        this.albumRoundCover = albumRoundCover;
    }

    /** Two records are the same song when their ids match (lists look songs up with indexOf). */
    @Override
    public boolean equals(Object o) {
        return o instanceof SongInfo && String.valueOf(songId).equals(String.valueOf(((SongInfo) o).songId));
    }

    @Override
    public int hashCode() {
        return String.valueOf(songId).hashCode();
    }
}
