package com.weltaVo.libbasecoreui.oss.video;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.UUID;

/**
 * 网络类型和设备 UUID
 */
public class TVCUtils {
    public static String getNetWorkType(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info == null || !info.isConnected() ? "NONE" : info.getTypeName();
    }

    /**
     * 第一次调用时生成, 之后一直使用同一个
     */
    public static String getDevUUID(Context context) {
        SharedPreferences sp = context.getSharedPreferences("TVCSession", Context.MODE_PRIVATE);
        String uuid = sp.getString("UUID", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString("UUID", uuid).apply();
        }
        return uuid;
    }
}
