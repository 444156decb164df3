/*
 * Builds the ApiService once, lazily, and supplies the transformer that every request uses. The
 * token interceptor and the status check here are shared by all calls.
 */
package com.weltaVo.lib_net;

import com.weltaVo.libbasecoreui.constants.*;
import com.weltaVo.libbasecoreui.utils.MmkvUtils;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** 网络请求, 每个请求带上保存的 token */
public class RetrofitClient {
    private static ApiService apiService;

    /**
     * synchronized so that concurrent first calls build only one instance.
     */
    public static synchronized ApiService api() {
        if (apiService == null) {
            apiService = new Retrofit.Builder()
                    .baseUrl(AppConfigInfo.BASE_URL)
                    .client(new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                            .header("token", MmkvUtils.get(ConfigConstants.COMMON.ACCESS_TOKEN.name(), "")).build())).build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return apiService;
    }

    /** io 线程请求, 主线程返回; code 不是 200 时把 msg 作为错误交给 onError */
    public static <T> ObservableTransformer<BaseResponse<T>, BaseResponse<T>> apply() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .map(response -> {
                    // Throwing inside map turns a response such as code 401 into onError carrying
                    // its msg as the message, which CommonObserver then toasts.
                    if (response.getCode() != 200) throw new IllegalStateException(response.getMsg());
                    return response;
                })
                .observeOn(AndroidSchedulers.mainThread());
    }
}
