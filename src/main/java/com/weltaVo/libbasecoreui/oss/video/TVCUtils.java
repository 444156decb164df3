/*
 * Small device helpers built on utilcode and MmkvUtils.
 */
package com.weltaVo.libbasecoreui.oss.video;

import android.content.Context;

import com.blankj.utilcode.util.NetworkUtils;
import com.weltaVo.libbasecoreui.utils.MmkvUtils;

import java.util.UUID;

/** 网络类型和设备 UUID */
public class TVCUtils {
    public static String getNetWorkType(Context context) {
        return NetworkUtils.getNetworkType().name();
    }

    //第一次调用时生成, 之后不变
    public static String getDevUUID(Context context) {
        // save stores the UUID through String.valueOf, so the same string is read back each time.
        // The context is unused in both methods.
        if (MmkvUtils.get("TVC_UUID", "").isEmpty()) MmkvUtils.save("TVC_UUID", UUID.randomUUID());
        return MmkvUtils.get("TVC_UUID", "");
    }
}
