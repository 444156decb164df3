/*
 * Same pattern as the login binding, for the register screen. The (View) constructor, called
 * reflectively by BaseMVVMActivity, resolves views by id, and setView attaches click handlers that
 * call back into RegisterActivity.
 */
package com.galtalio.module_user.databinding;

import android.view.View;
import android.widget.*;

import com.galtalio.module_user.R;
import com.galtalio.module_user.activity.RegisterActivity;

public class ActivityRegisterBinding {
    private final View root;
    public final EditText etPhone;
    public final EditText etAuthCode;
    public final TextView tvGetCode;
    public final EditText etPwd;
    public final CheckBox ivCheck;

    public ActivityRegisterBinding(View root) {
        this.root = root;
        etPhone = root.findViewById(R.id.et_phone);
        etAuthCode = root.findViewById(R.id.et_auth_code);
        tvGetCode = root.findViewById(R.id.tv_get_code);
        etPwd = root.findViewById(R.id.et_pwd);
        ivCheck = root.findViewById(R.id.iv_check);
    }

    /**
     * Call after construction; a missing id in the layout makes findViewById return null, and the
     * setOnClickListener call then throws.
     */
    public void setView(RegisterActivity view) {
        tvGetCode.setOnClickListener(v -> view.getAuthCode());
        root.findViewById(R.id.tv_confirm).setOnClickListener(v -> view.onConfirm());
        root.findViewById(R.id.tv_to_login).setOnClickListener(v -> view.onToLogin());
        root.findViewById(R.id.tv_yhxy).setOnClickListener(v -> view.onYhxy());
        root.findViewById(R.id.tv_yszc).setOnClickListener(v -> view.onYszc());
    }
}
