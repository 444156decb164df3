/*
 * Holds the page between attachView and detachView and sends every request through
 * RetrofitClient.apply(). Callbacks therefore run on the main thread, and non-200 responses go to
 * CommonObserver's toast.
 */
package com.tank.libcore.mvvm.viewmodel;

import com.weltaVo.lib_net.*;
import com.weltaVo.lib_net.observer.CommonObserver;

import io.reactivex.Observable;

import java.util.function.Consumer;

/** ViewModel 基类, 持有页面(View) */
public class BaseViewModel<V> {
    protected V mView;

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }

    protected static ApiService api() {
        return RetrofitClient.api();
    }

    /** 请求成功后在主线程把 data 交给 onData, 页面已销毁则不处理 */
    protected <T> void request(Observable<BaseResponse<T>> observable, Consumer<T> onData) {
        observable.compose(RetrofitClient.apply()).subscribe(new CommonObserver<BaseResponse<T>>() {
            @Override
            public void onNext(BaseResponse<T> response) {
                // A response that arrives after detachView is dropped here because mView is null.
                if (mView != null) onData.accept(response.getData());
            }
        });
    }
}
