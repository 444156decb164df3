/*
 * Looks up the login screen's views by id once, keeps them as public fields, and routes clicks to
 * LoginActivity. The constructor takes the inflated root, matching the (View) constructor that
 * BaseMVVMActivity calls by reflection. setView must then be called with the activity so that each
 * button invokes its handler.
 */
package com.galtalio.module_user.databinding;

import android.view.View;
import android.widget.*;

import com.galtalio.module_user.R;
import com.galtalio.module_user.activity.LoginActivity;

public class ActivityLoginBinding {
    private final View root;
    public final TextView tvTitle;
    public final TextView tvDesc;
    public final EditText etPhone;
    public final LinearLayout llCodeLogin;
    public final EditText etAuthCode;
    public final TextView tvGetCode;
    public final LinearLayout llPwdLogin;
    public final EditText etPwd;
    public final CheckBox ivCheck;

    /**
     * findViewById returns null when the layout lacks an id, so a renamed id shows up later as a
     * NullPointerException at first use.
     */
    public ActivityLoginBinding(View root) {
        this.root = root;
        tvTitle = root.findViewById(R.id.tv_title);
        tvDesc = root.findViewById(R.id.tv_desc);
        etPhone = root.findViewById(R.id.et_phone);
        llCodeLogin = root.findViewById(R.id.ll_code_login);
        etAuthCode = root.findViewById(R.id.et_auth_code);
        tvGetCode = root.findViewById(R.id.tv_get_code);
        llPwdLogin = root.findViewById(R.id.ll_pwd_login);
        etPwd = root.findViewById(R.id.et_pwd);
        ivCheck = root.findViewById(R.id.iv_check);
    }

    /**
     * Clickable views that need no field are looked up here from root. The lambdas keep a
     * reference to the activity for as long as the views exist.
     */
    public void setView(LoginActivity view) {
        tvGetCode.setOnClickListener(v -> view.getAuthCode());
        root.findViewById(R.id.tv_pwd_login).setOnClickListener(v -> view.loginWithPwd());
        root.findViewById(R.id.tv_code_login).setOnClickListener(v -> view.loginWithCode());
        root.findViewById(R.id.tv_forget_pwd).setOnClickListener(v -> view.forgetPwd());
        root.findViewById(R.id.tv_login).setOnClickListener(v -> view.onLogin());
        root.findViewById(R.id.tv_register).setOnClickListener(v -> view.onToRegister());
        root.findViewById(R.id.tv_wechat).setOnClickListener(v -> view.weChatLogin());
        root.findViewById(R.id.tv_yhxy).setOnClickListener(v -> view.onYhxy());
        root.findViewById(R.id.tv_yszc).setOnClickListener(v -> view.onYszc());
    }
}
