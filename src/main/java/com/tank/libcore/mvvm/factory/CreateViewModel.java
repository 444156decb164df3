/*
 * RUNTIME retention is required because BaseMVVMActivity reads it with getAnnotation; value needs
 * a public no-argument constructor.
 */
package com.tank.libcore.mvvm.factory;

import com.tank.libcore.mvvm.viewmodel.BaseViewModel;

import java.lang.annotation.*;

/** 标注页面使用的ViewModel, BaseMVVMActivity 据此创建 mViewModel */
@Retention(RetentionPolicy.RUNTIME)
public @interface CreateViewModel {
    Class<? extends BaseViewModel> value();
}
