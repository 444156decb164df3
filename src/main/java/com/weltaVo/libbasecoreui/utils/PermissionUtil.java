/*
 * Requests read and write external storage through PermissionX, from the fragment when one is
 * given, and passes the granted and denied lists straight to the callback.
 */
package com.weltaVo.libbasecoreui.utils;

import android.Manifest;

import androidx.fragment.app.*;

import com.permissionx.guolindev.PermissionX;
import com.weltaVo.libbasecoreui.listener.StoragePermissionsCallback;

public class PermissionUtil {
    /** 申请存储权限, fragment 不为空时从 fragment 申请 */
    public static void requestWithStoragePermissions(FragmentActivity activity, Fragment fragment, StoragePermissionsCallback callback) {
        (fragment != null ? PermissionX.init(fragment) : PermissionX.init(activity))
                .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(callback::onResult);
    }
}
