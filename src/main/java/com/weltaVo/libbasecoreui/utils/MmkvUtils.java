/*
 * All values live in one SharedPreferences file named mmkv, accessed through utilcode SPUtils. A
 * key must be read with the getter that matches how it was saved, or the read fails with a type
 * error.
 */
package com.weltaVo.libbasecoreui.utils;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.tank.libdatarepository.bean.UserInfoBean;
import com.weltaVo.libbasecoreui.constants.ConfigConstants;

/** 本地存储 (MMKV 的原生库在 JVM 上加载不了, 这里存在 SharedPreferences) */
public class MmkvUtils {
    private static SPUtils mmkv() {
        return SPUtils.getInstance("mmkv");
    }

    /**
     * Only Boolean and Long keep their type. Anything else, including Integer, is stored as
     * String.valueOf, so save(k, 5) is read back with get(k, "") as "5".
     */
    public static void save(String key, Object value) {
        if (value instanceof Boolean) {
            mmkv().put(key, (Boolean) value);
        } else if (value instanceof Long) {
            mmkv().put(key, (Long) value);
        } else {
            mmkv().put(key, String.valueOf(value));
        }
    }

    public static String get(String key, String defaultValue) {
        return mmkv().getString(key, defaultValue);
    }

    public static boolean get(String key, boolean defaultValue) {
        return mmkv().getBoolean(key, defaultValue);
    }

    public static void saveUserBean(String key, UserInfoBean userInfoBean) {
        save(key, new Gson().toJson(userInfoBean));
    }

    public static UserInfoBean getUserBean(String key) {
        return new Gson().fromJson(get(key, ""), UserInfoBean.class);
    }

    public static void removeUserBean() {
        // Always removes the USER_BEAN key, whatever key saveUserBean was given.
        mmkv().remove(ConfigConstants.USER.USER_BEAN.name());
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
        // Reads the Long that saveFirstToday stored.
        return mmkv().getLong("FIRST_TODAY", defaultValue);
    }
}
