/*
 * Notice dialog with a fixed message about the daily first-login gold reward and a callback that
 * does nothing.
 */
package com.weltaVo.module_host.dialog;

import com.weltaVo.libbasecoreui.dialog.NoticeDialogFragment;

/** 每日第一次进入APP送金币 */
public class AddGoldDialog extends NoticeDialogFragment {
    public AddGoldDialog() {
        super("每日登录奖励: 今日首次登录, 金币已到账", () -> { });
    }
}
