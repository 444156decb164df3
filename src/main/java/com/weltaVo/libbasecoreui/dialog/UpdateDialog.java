/*
 * Notice dialog whose confirm button opens the update download link in an external viewer.
 */
package com.weltaVo.libbasecoreui.dialog;

import android.content.Intent;
import android.net.Uri;

import com.blankj.utilcode.util.Utils;
import com.tank.libdatarepository.bean.UpdateBean;

/** 版本更新弹窗: 确认后打开下载地址 */
public class UpdateDialog extends NoticeDialogFragment {
    public UpdateDialog(UpdateBean updateBean) {
        // Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK. The
        // message shows versionName on one line, with content below it.
        super("发现新版本 " + updateBean.getVersionName() + "\n" + updateBean.getContent(), () -> Utils.getApp().startActivity(
                new Intent(Intent.ACTION_VIEW, Uri.parse(updateBean.getDownloadUrl())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
    }
}
