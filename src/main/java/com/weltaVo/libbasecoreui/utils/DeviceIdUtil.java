package com.weltaVo.libbasecoreui.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/** 设备唯一标识: 由 ANDROID_ID 和系统指纹生成 */
public class DeviceIdUtil {
    public static String getUniqueID(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return UUID.nameUUIDFromBytes((androidId + Build.FINGERPRINT).getBytes(StandardCharsets.UTF_8)).toString();
    }
}
