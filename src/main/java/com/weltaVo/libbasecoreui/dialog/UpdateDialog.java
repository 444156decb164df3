package com.weltaVo.libbasecoreui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.tank.libdatarepository.bean.UpdateBean;

/**
 * 版本更新弹窗: 立即更新打开下载地址
 */
public class UpdateDialog extends BaseDialogFragment {
    private final UpdateBean updateBean;

    public UpdateDialog(UpdateBean updateBean) {
        this.updateBean = updateBean;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle("发现新版本 " + updateBean.getVersionName())
                .setMessage(updateBean.getContent())
                .setPositiveButton("立即更新", (dialog, which) ->
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updateBean.getDownloadUrl()))))
                .setNegativeButton("以后再说", null)
                .create();
    }
}
