package com.tencent.qcloud.tuikit.tuichat.util;

import androidx.fragment.app.FragmentActivity;

import com.tank.libdatarepository.bean.GiftBean;
import com.tencent.imsdk.v2.V2TIMManager;

/** Stand-in for TUIKit's chat helper: a gift goes as a C2C message through the IM stand-in. */
public class TUIChatUtil {
    public static void sendGift(String userId, GiftBean gift, FragmentActivity activity, String groupId, boolean isGroup, Runnable callback) {
        V2TIMManager.getInstance().sendC2CTextMessage("[礼物]" + gift.getName(), userId);
        if (callback != null) callback.run();
    }
}
