package com.weltaVo.module_host.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.weltaVo.libbasecoreui.dialog.BaseDialogFragment;

/**
 * 每日第一次进入APP送金币
 */
public class AddGoldDialog extends BaseDialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle("每日登录奖励")
                .setMessage("今日首次登录, 金币已到账")
                .setPositiveButton("收下", null)
                .create();
    }
}
