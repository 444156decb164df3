/*
 * Stores itself in a static field for global access and initialises utilcode and ARouter at
 * startup; getApplication returns null before onCreate runs.
 */
package com.weltaVo.libbasecoreui;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;

import cn.jpush.android.api.JPushInterface;

/** Application: 初始化工具类和 ARouter */
public class BaseApplication extends Application {
    /**
     * Read by LoginModel.activation into the activation request body.
     */
    public static String oaid;
    private static BaseApplication application;

    public static BaseApplication getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        Utils.init(this);
        ARouter.init(this);
    }

    /** 推送别名设为用户ID */
    public void setJPushAlias(String alias) {
        JPushInterface.setAlias(this, 1, alias);
    }
}
