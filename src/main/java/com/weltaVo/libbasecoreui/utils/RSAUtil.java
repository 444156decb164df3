package com.weltaVo.libbasecoreui.utils;

import com.blankj.utilcode.util.*;

public class RSAUtil {
    /** 用 Base64 的 X.509 公钥 (服务器的是 2048 位) 加密, 返回 Base64; 公钥不可用时返回 null */
    public static String publicEncrypt(String data, String publicKey) {
        // The key is Base64-decoded first. data.getBytes uses the platform default charset, and
        // the Base64 output bytes become the returned String.
        byte[] encrypted = EncryptUtils.encryptRSA2Base64(data.getBytes(), EncodeUtils.base64Decode(publicKey), 2048, "RSA/ECB/PKCS1Padding");
        return encrypted == null ? null : new String(encrypted);
    }
}
