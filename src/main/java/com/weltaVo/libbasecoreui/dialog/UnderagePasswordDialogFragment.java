/*
 * Non-cancelable dialog that dismisses only when the typed text equals the stored
 * UNDERAGE_PASSWORD value.
 */
package com.weltaVo.libbasecoreui.dialog;

import android.app.*;
import android.os.Bundle;
import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.weltaVo.libbasecoreui.constants.ConfigConstants;
import com.weltaVo.libbasecoreui.utils.MmkvUtils;

/** 青少年模式: 输入保存的监护密码才能继续使用 */
public class UnderagePasswordDialogFragment extends BaseDialogFragment {
    public UnderagePasswordDialogFragment() {
        // Back presses and outside touches cannot close it.
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        EditText etPwd = new EditText(requireContext());
        // Giving the EditText an id lets the framework keep its text across recreation.
        etPwd.setId(android.R.id.edit);
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle("青少年模式: 请输入监护密码")
                .setView(etPwd)
                .setPositiveButton("确定", null)
                .create();
        // 密码错误时不关闭
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (etPwd.getText().toString().equals(MmkvUtils.get(ConfigConstants.USER.UNDERAGE_PASSWORD.name(), ""))) {
                dismiss();
            } else {
                ToastUtils.showShort("密码错误");
            }
        }));
        return dialog;
    }

    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }
}
