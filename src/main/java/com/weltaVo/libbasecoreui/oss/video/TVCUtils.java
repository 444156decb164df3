package com.weltaVo.libbasecoreui.oss.video;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.weltaVo.libbasecoreui.utils.MmkvUtils;

import java.util.UUID;

/** 网络类型和设备 UUID */
public class TVCUtils {
    public static String getNetWorkType(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info == null || !info.isConnected() ? "NONE" : info.getTypeName();
    }

    //第一次调用时生成, 之后不变
    public static String getDevUUID(Context context) {
        if (MmkvUtils.get("TVC_UUID", "").isEmpty()) MmkvUtils.save("TVC_UUID", UUID.randomUUID());
        return MmkvUtils.get("TVC_UUID", "");
    }
}
