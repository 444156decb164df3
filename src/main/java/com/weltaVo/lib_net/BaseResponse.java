/*
 * Gson fills the private fields; RetrofitClient.apply() treats code 200 as success.
 */
package com.weltaVo.lib_net;

/** 服务器返回: {code, msg, data} */
public class BaseResponse<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
