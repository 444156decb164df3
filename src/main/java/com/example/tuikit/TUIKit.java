/*
 * Thin wrapper over TUILogin for login and logout; the callback fires only when TUILogin.login
 * returns true.
 */
package com.example.tuikit;

import com.tencent.qcloud.tuicore.TUILogin;

public class TUIKit {
    public static void login(String userId, String userSig, TUIKitCallBack callBack) {
        if (TUILogin.login(userId, userSig)) callBack.onSuccess();
    }

    public static void logout() {
        TUILogin.logout();
    }
}
