/*
 * Carries a single music_id string, which the constructor sets.
 */
package com.next.https.bean;

public  class EvenMusicBus {

    public String music_id;

    public EvenMusicBus(String music_id ) {
        this.music_id = music_id;
    }
}
