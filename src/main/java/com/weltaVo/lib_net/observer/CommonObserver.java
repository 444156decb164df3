/*
 * No-op observer base that subclasses extend by overriding onNext. Errors, including non-200
 * responses from apply(), show their message as a short toast.
 */
package com.weltaVo.lib_net.observer;

import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** 通用 Observer: 出错时提示服务器返回的信息 */
public class CommonObserver<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        ToastUtils.showShort(e.getMessage());
    }

    @Override
    public void onComplete() {
    }
}
