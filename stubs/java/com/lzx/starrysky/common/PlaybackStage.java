// Stands in for StarrySky's PlaybackStage (music player library, not served here): one playback
// state change with the song it concerns. Each stage's value equals its name.
package com.lzx.starrysky.common;

import com.lzx.starrysky.provider.SongInfo;

public class PlaybackStage {

    public static final String NONE = "NONE";
    public static final String SWITCH = "SWITCH";
    public static final String START = "START";
    public static final String PAUSE = "PAUSE";
    public static final String STOP = "STOP";
    public static final String ERROR = "ERROR";
    public static final String BUFFERING = "BUFFERING";
    public static final String COMPLETION = "COMPLETION";

    private final String stage;
    private final SongInfo songInfo;
    private final String errorMessage;

    public PlaybackStage(String stage, SongInfo songInfo, String errorMessage) {
        this.stage = stage;
        this.songInfo = songInfo;
        this.errorMessage = errorMessage;
    }

    public String getStage() {
        return stage;
    }

    public SongInfo getSongInfo() {
        return songInfo;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
