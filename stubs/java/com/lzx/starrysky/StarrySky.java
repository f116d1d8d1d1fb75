// Stands in for StarrySky (music player library, not served here): one small engine with the play
// queue, current song, repeat/shuffle modes and playback stages the app's screens use. Sound goes
// through android.media.MediaPlayer; when that can't play the source (no such device or data
// source, e.g. under Robolectric), a position clock on SystemClock keeps time instead.
package com.lzx.starrysky;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lzx.starrysky.common.PlaybackStage;
import com.lzx.starrysky.provider.SongInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class StarrySky {

    private static StarrySky instance;

    /** The one player of the app. */
    public static synchronized StarrySky with() {
        if (instance == null) {
            instance = new StarrySky();
        }
        return instance;
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final MutableLiveData<PlaybackStage> stages = new MutableLiveData<>();
    private final List<SongInfo> queue = new ArrayList<>();
    private final Random random = new Random();
    private final Runnable clockEnd = this::complete;

    // Changed only on the main thread; read from any thread.
    private volatile SongInfo current;
    private volatile int index = -1;
    private volatile String state = PlaybackStage.NONE;
    private volatile int repeatMode;
    private volatile int shuffleMode;
    private volatile long duration;
    private volatile MediaPlayer player;
    private volatile boolean prepared;
    private volatile int bufferedPercent;
    // Position clock, used when there is no MediaPlayer: position = clockBase (+ time since
    // clockStart while playing).
    private volatile long clockBase;
    private volatile long clockStart;

    private StarrySky() {
    }

    /** Stage changes, set on the main thread. */
    public LiveData<PlaybackStage> playbackState() {
        return stages;
    }

    /** Replaces the queue with a copy of the list; the current song keeps playing. */
    public void updatePlayList(List<SongInfo> list) {
        List<SongInfo> copy = new ArrayList<>(list);
        run(() -> {
            queue.clear();
            queue.addAll(copy);
            index = current == null ? -1 : queue.indexOf(current);
        });
    }

    public void playMusicById(String songId) {
        run(() -> {
            for (int i = 0; i < queue.size(); i++) {
                if (queue.get(i).getSongId().equals(songId)) {
                    playAt(i);
                    return;
                }
            }
        });
    }

    public void playMusicByIndex(int i) {
        run(() -> {
            if (i >= 0 && i < queue.size()) {
                playAt(i);
            }
        });
    }

    /** Plays the song of the queue equal to info; one not in the queue is added at its end. */
    public void playMusicByInfo(SongInfo info) {
        run(() -> {
            if (info == null) {
                return;
            }
            int i = queue.indexOf(info);
            if (i < 0) {
                queue.add(info);
                i = queue.size() - 1;
            }
            playAt(i);
        });
    }

    /** Plays info from its start without changing the queue; the current song paused resumes. */
    public void playMusicByInfoDirect(SongInfo info) {
        run(() -> {
            if (info != null && info.equals(current) && PlaybackStage.PAUSE.equals(state)) {
                resume();
            } else if (info != null) {
                index = queue.indexOf(info);
                start(info);
            }
        });
    }

    /** Resumes a paused song, or starts the current (else the first) song again. */
    public void playMusic() {
        run(() -> {
            if (PlaybackStage.PAUSE.equals(state)) {
                resume();
            } else if (!isActive()) {
                if (current != null) {
                    start(current);
                } else if (!queue.isEmpty()) {
                    playAt(0);
                }
            }
        });
    }

    public void pauseMusic() {
        run(() -> {
            if (PlaybackStage.START.equals(state)) {
                if (player == null) {
                    clockBase = getPlayingPosition();
                    main.removeCallbacks(clockEnd);
                } else if (prepared) {
                    player.pause();
                }
                publish(PlaybackStage.PAUSE);
            } else if (PlaybackStage.BUFFERING.equals(state)) {
                publish(PlaybackStage.PAUSE);
            }
        });
    }

    public void stopMusic() {
        run(() -> {
            if (current != null && (isActive() || PlaybackStage.PAUSE.equals(state))) {
                release();
                clockBase = 0;
                publish(PlaybackStage.STOP);
            }
        });
    }

    /** Plays the next other song of the queue (per the modes); with none, stops. */
    public void skipToNext() {
        run(() -> {
            int i = nextIndex();
            if (i >= 0) {
                startAt(i);
            } else {
                stopMusic();
            }
        });
    }

    /** Plays the previous other song of the queue (per the modes); with none, restarts this one. */
    public void skipToPrevious() {
        run(() -> {
            int i = step(-1);
            if (i >= 0) {
                startAt(i);
            } else if (current != null) {
                start(current);
            }
        });
    }

    public void seekTo(long ms) {
        run(() -> {
            long to = duration > 0 ? Math.min(Math.max(ms, 0), duration) : Math.max(ms, 0);
            if (player != null) {
                if (prepared) {
                    player.seekTo((int) to);
                }
            } else {
                clockBase = to;
                clockStart = SystemClock.elapsedRealtime();
                if (PlaybackStage.START.equals(state)) {
                    scheduleClockEnd();
                }
            }
        });
    }

    public boolean isPlaying() {
        return PlaybackStage.START.equals(state);
    }

    public boolean isCurrMusicIsPlaying(String songId) {
        SongInfo song = current;
        return isPlaying() && song != null && song.getSongId().equals(songId);
    }

    public boolean isCurrMusicIsPaused(String songId) {
        SongInfo song = current;
        return PlaybackStage.PAUSE.equals(state) && song != null && song.getSongId().equals(songId);
    }

    /** True when skipToNext would play another song rather than stop. */
    public boolean isSkipToNextEnabled() {
        return nextIndex() >= 0;
    }

    public SongInfo getNowPlayingSongInfo() {
        return current;
    }

    /** Milliseconds into the current song. */
    public long getPlayingPosition() {
        MediaPlayer p = player;
        if (p != null) {
            return prepared ? p.getCurrentPosition() : 0;
        }
        long pos = clockBase;
        if (PlaybackStage.START.equals(state)) {
            pos += SystemClock.elapsedRealtime() - clockStart;
        }
        return duration > 0 ? Math.min(pos, duration) : pos;
    }

    /** Length of the current song in ms, 0 while unknown. */
    public long getDuration() {
        return duration;
    }

    public long getBufferedPosition() {
        return player != null && bufferedPercent > 0 ? duration * bufferedPercent / 100 : duration;
    }

    public int getRepeatMode() {
        return repeatMode;
    }

    /** 0 none, 1 the current song, 2 the whole queue. */
    public void setRepeatMode(int mode) {
        repeatMode = mode;
    }

    public int getShuffleMode() {
        return shuffleMode;
    }

    /** 0 off, 1 on. */
    public void setShuffleMode(int mode) {
        shuffleMode = mode;
    }

    private void run(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            main.post(r);
        }
    }

    private boolean isActive() {
        return PlaybackStage.START.equals(state) || PlaybackStage.BUFFERING.equals(state);
    }

    /** A request for the song already loaded goes on with it; any other song starts. */
    private void playAt(int i) {
        SongInfo song = queue.get(i);
        if (song.equals(current) && (isActive() || PlaybackStage.PAUSE.equals(state))) {
            index = i;
            if (PlaybackStage.PAUSE.equals(state)) {
                resume();
            }
        } else {
            startAt(i);
        }
    }

    private void startAt(int i) {
        index = i;
        start(queue.get(i));
    }

    private void start(SongInfo song) {
        release();
        current = song;
        duration = 0;
        clockBase = 0;
        bufferedPercent = 0;
        publish(PlaybackStage.SWITCH);
        MediaPlayer p = new MediaPlayer();
        try {
            p.setOnPreparedListener(mp -> {
                if (mp != player) {
                    return;
                }
                prepared = true;
                duration = Math.max(0, mp.getDuration());
                if (PlaybackStage.BUFFERING.equals(state)) {
                    mp.start();
                    publish(PlaybackStage.START);
                }
            });
            p.setOnCompletionListener(mp -> {
                if (mp == player) {
                    complete();
                }
            });
            p.setOnErrorListener((mp, what, extra) -> {
                if (mp == player) {
                    fallBackToClock();
                }
                return true;
            });
            p.setOnBufferingUpdateListener((mp, percent) -> bufferedPercent = percent);
            p.setDataSource(song.getSongUrl());
            player = p;
            publish(PlaybackStage.BUFFERING);
            p.prepareAsync();
        } catch (Exception e) {
            // No player for this source: keep time with the clock.
            player = null;
            p.release();
            clockStart = SystemClock.elapsedRealtime();
            scheduleClockEnd();
            publish(PlaybackStage.START);
        }
    }

    private void resume() {
        if (player == null) {
            clockStart = SystemClock.elapsedRealtime();
            scheduleClockEnd();
            publish(PlaybackStage.START);
        } else if (prepared) {
            player.start();
            publish(PlaybackStage.START);
        } else {
            publish(PlaybackStage.BUFFERING);
        }
    }

    /** The MediaPlayer failed: go on from its position with the clock. */
    private void fallBackToClock() {
        long pos = 0;
        try {
            pos = getPlayingPosition();
        } catch (Exception ignored) {
            // a failed player may not report its position
        }
        boolean waiting = PlaybackStage.BUFFERING.equals(state);
        release();
        clockBase = pos;
        clockStart = SystemClock.elapsedRealtime();
        if (waiting) {
            publish(PlaybackStage.START);
        }
        if (PlaybackStage.START.equals(state)) {
            scheduleClockEnd();
        }
    }

    private void scheduleClockEnd() {
        main.removeCallbacks(clockEnd);
        if (duration > 0) {
            main.postDelayed(clockEnd, Math.max(0, duration - clockBase));
        }
    }

    /** The song played to its end: follow the repeat and shuffle modes. */
    private void complete() {
        SongInfo done = current;
        release();
        clockBase = 0;
        publish(PlaybackStage.COMPLETION);
        if (repeatMode == 1) {
            start(done);
        } else {
            int i = nextIndex();
            if (i >= 0) {
                startAt(i);
            }
        }
    }

    private int nextIndex() {
        return step(1);
    }

    /**
     * Index of the nearest other song in direction dir (random with shuffle on), wrapping around
     * only in repeat mode 2; -1 when there is none.
     */
    private int step(int dir) {
        int n = queue.size();
        SongInfo song = current;
        if (index < 0 || song == null) {
            return -1;
        }
        List<Integer> others = new ArrayList<>();
        for (int k = 1; k < n; k++) {
            int i = index + dir * k;
            if (i < 0 || i >= n) {
                if (repeatMode != 2 && shuffleMode != 1) {
                    break;
                }
                i = (i + n) % n;
            }
            if (!queue.get(i).equals(song)) {
                if (shuffleMode != 1) {
                    return i;
                }
                others.add(i);
            }
        }
        return others.isEmpty() ? -1 : others.get(random.nextInt(others.size()));
    }

    private void release() {
        main.removeCallbacks(clockEnd);
        MediaPlayer p = player;
        player = null;
        prepared = false;
        if (p != null) {
            p.release();
        }
    }

    private void publish(String stage) {
        state = stage;
        stages.setValue(new PlaybackStage(stage, current, null));
    }
}
