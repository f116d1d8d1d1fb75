package com.next.musicforyou.my;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lzx.starrysky.StarrySky;

/**
 * Bought songs. Only its part of the sleep timer is here: run_time, as on the other song lists.
 */
public class BuyMusicActivity {

    private static final Handler timer = new Handler(Looper.getMainLooper());

    /**
     * Sleep timer: pauses playback after time_str milliseconds, on the main looper. Each call
     * first cancels the pause armed before, so 0 only cancels it.
     */
    public static void run_time(int time_str) {
        timer.removeCallbacksAndMessages(null);
        if (time_str != 0) {
            timer.postDelayed(() -> {
                Log.e("时间", "暂停" + time_str);
                StarrySky.with().pauseMusic();
            }, time_str);
        }
    }
}
