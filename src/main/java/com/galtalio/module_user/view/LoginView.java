/*
 * Callbacks that LoginModel invokes on the main thread with request results.
 */
package com.galtalio.module_user.view;

import com.tank.libdatarepository.bean.UserInfoBean;

public interface LoginView {
    void returnLoginSuccess(UserInfoBean userInfoBean);

    void returnRsaKey(String key);
}
