/*
 * Callback that RegisterModel invokes with the user returned by registerOrLogin.
 */
package com.galtalio.module_user.view;

import com.tank.libdatarepository.bean.UserInfoBean;

public interface RegisterView {
    void returnRegister(UserInfoBean userInfoBean);
}
