package com.example.tuikit;

import com.tencent.qcloud.tuicore.TUILogin;
import com.weltaVo.lib_net.LogUtils;

/** IM 登录和退出 */
public class TUIKit {
    public static void login(String userId, String userSig, TUIKitCallBack callBack) {
        if (TUILogin.login(userId, userSig)) {
            callBack.onSuccess();
        } else {
            LogUtils.d("IM login failed: " + userId);
        }
    }

    public static void logout() {
        TUILogin.logout();
    }
}
