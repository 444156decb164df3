/*
 * Device info lookups delegated to utilcode and Build; the context parameters are unused.
 */
package com.weltaVo.libbasecoreui.utils;

import android.content.Context;
import android.os.Build;

import com.blankj.utilcode.util.*;

/** 设备信息 */
public class SystemUtil {
    public static String getMacAddr() {
        return DeviceUtils.getMacAddress();
    }

    public static String getSystemModel(Context context) {
        return DeviceUtils.getModel();
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    //本机 IPv4 地址
    public static String getNetIp() {
        return NetworkUtils.getIPAddress(true);
    }
}
