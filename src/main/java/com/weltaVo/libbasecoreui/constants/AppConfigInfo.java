/*
 * Retrofit requires the base address to end with a slash.
 */
package com.weltaVo.libbasecoreui.constants;

public class AppConfigInfo {
    public static final String VERSION_NAME = "1.0.0";
    /** 服务器地址: 本机上的服务器 */
    public static final String BASE_URL = "http://127.0.0.1:8088/";
}
