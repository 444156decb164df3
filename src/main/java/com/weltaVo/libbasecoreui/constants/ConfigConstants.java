/*
 * Enum constants serve as storage keys through name(), as RetrofitClient does with ACCESS_TOKEN,
 * so renaming a constant orphans its saved value.
 */
package com.weltaVo.libbasecoreui.constants;

/** MMKV 的键和网页地址 */
public class ConfigConstants {
    public enum COMMON {ACCESS_TOKEN, RSA_KEY, ALERT_AUTO_MSG}

    public enum USER {USER_BEAN, LOGIN_PHONE, UNDERAGE_PASSWORD}

    public enum MMKVKEY {privacyDialogIsShow}

    public enum PHONE {MAC, DEV_CODE, DEV_MODEL, DEV_BRAND, IP, NETWORK_TYPE, UUID}

    public interface WEB_VIEW {
        //用户协议
        String USER_AGREE = AppConfigInfo.BASE_URL + "h5/userAgree";
        //隐私政策
        String PRIVACY_AGREE = AppConfigInfo.BASE_URL + "h5/privacyAgree";
    }
}
