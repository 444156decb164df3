package com.weltaVo.libbasecoreui.utils;

import android.os.SystemClock;

public class CommonUtils {
    private static long lastClickTime;

    /** 距上次点击不到1秒算快速点击 */
    public static boolean isFastClick() {
        // All callers share one timestamp, and a true result does not move it. Clicks at 5000,
        // 5600 and 6100 ms give false, true, false.
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < 1000) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
