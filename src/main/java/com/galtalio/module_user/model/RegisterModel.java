/*
 * ViewModel for the register screen; it shares the registerOrLogin endpoint with LoginModel but
 * reports the user through RegisterView.returnRegister.
 */
package com.galtalio.module_user.model;

import com.galtalio.module_user.view.RegisterView;
import com.tank.libcore.mvvm.viewmodel.BaseViewModel;

import java.util.Map;

public class RegisterModel extends BaseViewModel<RegisterView> {
    //注册
    public void registerOrLogin(Map<String, Object> map) {
        request(api().registerOrLogin(map), user -> mView.returnRegister(user));
    }
}
