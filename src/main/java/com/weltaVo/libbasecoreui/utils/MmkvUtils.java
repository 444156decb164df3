package com.weltaVo.libbasecoreui.utils;

import com.google.gson.Gson;
import com.tank.libdatarepository.bean.UserInfoBean;
import com.tencent.mmkv.MMKV;
import com.weltaVo.libbasecoreui.constants.ConfigConstants;

/**
 * 本地存储
 */
public class MmkvUtils {
    public static void save(String key, Object value) {
        if (value instanceof Boolean) {
            MMKV.defaultMMKV().encode(key, (Boolean) value);
        } else if (value instanceof Long) {
            MMKV.defaultMMKV().encode(key, (Long) value);
        } else {
            MMKV.defaultMMKV().encode(key, String.valueOf(value));
        }
    }

    public static String get(String key, String defaultValue) {
        return MMKV.defaultMMKV().decodeString(key, defaultValue);
    }

    public static boolean get(String key, boolean defaultValue) {
        return MMKV.defaultMMKV().decodeBool(key, defaultValue);
    }

    public static void saveUserBean(String key, UserInfoBean userInfoBean) {
        save(key, new Gson().toJson(userInfoBean));
    }

    public static UserInfoBean getUserBean(String key) {
        return new Gson().fromJson(get(key, ""), UserInfoBean.class);
    }

    public static void removeUserBean() {
        MMKV.defaultMMKV().removeValueForKey(ConfigConstants.USER.USER_BEAN.name());
    }

    //新消息声音提醒
    public static boolean getMsgVoiceNotice() {
        return get("MSG_VOICE_NOTICE", true);
    }

    //新消息震动提醒
    public static boolean getMsgVibratorNotice() {
        return get("MSG_VIBRATOR_NOTICE", true);
    }

    //今天第一次登录的时间
    public static void saveFirstToday() {
        save("FIRST_TODAY", System.currentTimeMillis());
    }

    public static long getFirstToday(long defaultValue) {
        return MMKV.defaultMMKV().decodeLong("FIRST_TODAY", defaultValue);
    }
}
