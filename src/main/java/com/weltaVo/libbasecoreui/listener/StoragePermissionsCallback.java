package com.weltaVo.libbasecoreui.listener;

import java.util.List;

/** 存储权限申请结果 */
public interface StoragePermissionsCallback {
    void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList);
}
