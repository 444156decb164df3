/*
 * Builds a one-button AlertDialog from the given text.
 */
package com.weltaVo.libbasecoreui.dialog;

import android.app.*;
import android.os.Bundle;

/** 公告弹窗, 点"我知道了"执行 onConfirm */
public class NoticeDialogFragment extends BaseDialogFragment {
    private final String text;
    private final Runnable onConfirm;

    public NoticeDialogFragment(String text, Runnable onConfirm) {
        this.text = text;
        this.onConfirm = onConfirm;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // AlertDialog dismisses itself after the positive button, so onConfirm runs once and the
        // dialog closes.
        return new AlertDialog.Builder(getContext()).setMessage(text).setPositiveButton("我知道了", (dialog, which) -> onConfirm.run()).create();
    }
}
