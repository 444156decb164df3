/*
 * All debug logs go out under one fixed tag.
 */
package com.weltaVo.lib_net;

import android.util.Log;

public class LogUtils {
    public static void d(String msg) {
        Log.d("weltaVo", msg);
    }
}
