/*
 * Retrofit endpoint set. Every call is a POST relative to AppConfigInfo.BASE_URL, and map bodies
 * are serialized by the Gson converter. Each call returns an RxJava Observable of BaseResponse,
 * meant to pass through RetrofitClient.apply().
 */
package com.weltaVo.lib_net;

import com.google.gson.JsonElement;
import com.tank.libdatarepository.bean.*;

import io.reactivex.Observable;

import java.util.*;

import retrofit2.http.*;

public interface ApiService {
    @POST("user/sendCode") Observable<BaseResponse<Object>> sendCode(@Body Map<String, Object> map);
    @POST("user/getRSA") Observable<BaseResponse<String>> getRSA();
    @POST("user/activation") Observable<BaseResponse<Object>> activation(@Body Map<String, Object> map);
    @POST("user/registerOrLogin") Observable<BaseResponse<UserInfoBean>> registerOrLogin(@Body Map<String, Object> map);
    @POST("user/login") Observable<BaseResponse<UserInfoBean>> login(@Body Map<String, Object> map);
    @POST("user/wechatLogin") Observable<BaseResponse<UserInfoBean>> wechatLogin(@Body Map<String, Object> map);
    @POST("user/userInfo") Observable<BaseResponse<UserInfoBean>> getUserInfo();
    @POST("user/todayFirstLogin") Observable<BaseResponse<Object>> todayFirstLogin();
    @POST("user/friendOnline") Observable<BaseResponse<List<FriendOnlineBean>>> friendOnlineNotification();
    @POST("common/notice") Observable<BaseResponse<String>> getNotice();
    @POST("common/checkUpdate") Observable<BaseResponse<UpdateBean>> checkUpdate();
    @POST("im/userSign") Observable<BaseResponse<String>> getImUserSign();
    /** 打招呼模板、客服、过滤词等列表, name 为列表名 */
    @POST("im/list") Observable<BaseResponse<JsonElement>> getList(@Body Map<String, Object> map);
}
