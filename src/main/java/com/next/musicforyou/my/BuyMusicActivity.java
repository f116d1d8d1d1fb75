package com.next.musicforyou.my;

import android.util.Log;

import com.lzx.starrysky.StarrySky;

/**
 * Bought songs. Only its part of the sleep timer is here: run_time, as on the other song lists.
 */
public class BuyMusicActivity {

    /**
     * Pauses playback after time_str milliseconds; 0 schedules nothing.
     */
    public static void run_time(int time_str) {
        if (time_str != 0) {
            new Thread() {
                @Override
                public void run() {
                    try {
                        sleep((long) (time_str));
                        Log.e("时间", "暂停" + time_str);
                        StarrySky.with().pauseMusic();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }
}
