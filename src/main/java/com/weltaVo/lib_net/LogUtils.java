package com.weltaVo.lib_net;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "weltaVo";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
