/*
 * Progress dialog that fires the send-code request as soon as the fragment is created and closes
 * itself when the request ends.
 */
package com.galtalio.module_user.dialog;

import android.app.*;
import android.os.Bundle;

import com.weltaVo.lib_net.*;
import com.weltaVo.lib_net.observer.CommonObserver;
import com.weltaVo.libbasecoreui.dialog.BaseDialogFragment;

import java.util.Collections;

/** 请服务器给手机号发短信验证码: 成功后执行 onSent 并关闭, 失败提示服务器的信息并关闭 */
public class VerifyCodeDialog extends BaseDialogFragment {
    private final String phone;
    private final Runnable onSent;

    public VerifyCodeDialog(String phone, Runnable onSent) {
        this.phone = phone;
        this.onSent = onSent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // doFinally dismisses after success or error; a non-200 code reaches
        // CommonObserver.onError, which toasts its msg. dismissAllowingStateLoss avoids the
        // exception that plain dismiss throws once state is saved.
        RetrofitClient.api().sendCode(Collections.singletonMap("mobile", phone)).compose(RetrofitClient.apply())
                .doFinally(this::dismissAllowingStateLoss)
                .subscribe(new CommonObserver<BaseResponse<Object>>() {
                    @Override
                    public void onNext(BaseResponse<Object> response) {
                        // Runs on the main thread because apply() observes there.
                        onSent.run();
                    }
                });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getContext()).setMessage("正在发送验证码至 " + phone).create();
    }
}
