/*
 * ViewModel for the login screen. Each method posts one request through BaseViewModel.request, and
 * on code 200 it hands the data to LoginView on the main thread; nothing is delivered after
 * detachView.
 */
package com.galtalio.module_user.model;

import com.blankj.utilcode.util.Utils;
import com.galtalio.module_user.view.LoginView;
import com.tank.libcore.mvvm.viewmodel.BaseViewModel;
import com.weltaVo.libbasecoreui.BaseApplication;
import com.weltaVo.libbasecoreui.utils.DeviceIdUtil;

import java.util.*;

public class LoginModel extends BaseViewModel<LoginView> {
    //获取 RSA 公钥
    public void getRSA() {
        request(api().getRSA(), key -> mView.returnRsaKey(key));
    }

    //设备激活
    public void activation() {
        // Body for activation: the static BaseApplication.oaid and the utilcode device id. The
        // response data is ignored.
        Map<String, Object> map = new HashMap<>();
        map.put("oaid", BaseApplication.oaid);
        map.put("devCode", DeviceIdUtil.getUniqueID(Utils.getApp()));
        request(api().activation(map), data -> { });
    }

    //验证码登录(没有账号时注册)
    public void registerOrLogin(Map<String, Object> map) {
        request(api().registerOrLogin(map), user -> mView.returnLoginSuccess(user));
    }

    /**
     * All three login routes end in returnLoginSuccess with the returned UserInfoBean.
     */
    public void login(Map<String, Object> map) {
        request(api().login(map), user -> mView.returnLoginSuccess(user));
    }

    public void wechatLogin(Map<String, Object> map) {
        request(api().wechatLogin(map), user -> mView.returnLoginSuccess(user));
    }
}
