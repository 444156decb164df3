package com.tencent.qcloud.tuicore;

/** Stand-in for TUICore's login: the login state in memory; a signature is needed. */
public class TUILogin {
    private static String loginUser;

    /**
     * Any non-empty signature logs in here at once; TUICore's login checks the signature with the
     * IM server and reports the result through a callback.
     */
    public static boolean login(String userId, String userSig) {
        if (userSig == null || userSig.isEmpty()) return false;
        loginUser = userId;
        return true;
    }

    public static void logout() {
        loginUser = null;
    }

    public static boolean isUserLogined() {
        return loginUser != null;
    }
}
