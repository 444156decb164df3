/*
 * Singleton holding one SoundPool with the notice sound, plus a fixed 300 ms vibration.
 */
package com.weltaVo.libbasecoreui.utils;

import android.content.Context;
import android.media.SoundPool;

import com.blankj.utilcode.util.*;
import com.weltaVo.libbasecoreui.R;

/** 新消息的提示音和震动 */
public class SoundPoolUtil {
    private static final SoundPoolUtil INSTANCE = new SoundPoolUtil();
    private SoundPool soundPool;
    private int soundId;

    public static SoundPoolUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Calling init again releases the previous pool first. player throws until init has run, and
     * the sound loads asynchronously, so an early play can be silent.
     */
    public void init() {
        if (soundPool != null) {
            soundPool.release();
        }
        soundPool = new SoundPool.Builder().setMaxStreams(1).build();
        soundId = soundPool.load(Utils.getApp(), R.raw.notice, 1);
    }

    public void player(Context context) {
        // Full volume on both channels, priority 0, no loop, normal rate.
        soundPool.play(soundId, 1, 1, 0, 0, 1);
    }

    public void vibrator(Context context) {
        VibrateUtils.vibrate(300);
    }
}
