package com.weltaVo.libbasecoreui.utils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class TimerUtils {
    /** 每秒发出 seconds, seconds-1 ... 0 (主线程) */
    public static Observable<Integer> countdown(int seconds) {
        // interval starts at once, so countdown(3) emits 3, 2, 1, 0 and completes, and
        // countdown(0) emits a single 0.
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(seconds + 1)
                .map(tick -> seconds - tick.intValue())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
