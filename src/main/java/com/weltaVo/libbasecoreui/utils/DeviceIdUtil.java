/*
 * Delegates to utilcode's device id; the context argument is unused.
 */
package com.weltaVo.libbasecoreui.utils;

import android.content.Context;

import com.blankj.utilcode.util.DeviceUtils;

public class DeviceIdUtil {
    public static String getUniqueID(Context context) {
        return DeviceUtils.getUniqueDeviceId();
    }
}
