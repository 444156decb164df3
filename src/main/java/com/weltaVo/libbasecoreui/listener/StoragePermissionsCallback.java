/*
 * Matches PermissionX's result callback, so PermissionUtil can pass callback::onResult.
 */
package com.weltaVo.libbasecoreui.listener;

import java.util.List;

public interface StoragePermissionsCallback {
    void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList);
}
