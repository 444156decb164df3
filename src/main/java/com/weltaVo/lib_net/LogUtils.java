package com.weltaVo.lib_net;

import android.util.Log;

/** 日志 */
public class LogUtils {
    private static final String TAG = "weltaVo";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
