package com.galtalio.module_user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galtalio.module_user.activity.LoginActivity;
import com.galtalio.module_user.activity.RegisterActivity;
import com.weltaVo.libbasecoreui.constants.ConfigConstants;
import com.weltaVo.libbasecoreui.utils.MmkvUtils;
import com.weltaVo.module_host.AppTest;

import org.junit.Test;

public class RegisterTest extends AppTest {
    private LoginActivity login;

    private RegisterActivity open() throws Exception {
        login = launch();
        click(login, R.id.tv_register);
        return start(next());
    }

    private void confirm(RegisterActivity register, String toast) throws Exception {
        click(register, R.id.tv_confirm);
        waitFor(() -> toast.equals(toast()));
    }

    @Test
    public void getCodeChecksPhone() throws Exception {
        RegisterActivity register = open();
        click(register, R.id.tv_get_code);
        assertEquals("请输入手机号", toast());
        type(register, R.id.et_phone, "23900000002");
        click(register, R.id.tv_get_code);
        assertEquals("请输入正确的手机号", toast());
        type(register, R.id.et_phone, "13900000002");
        click(register, R.id.tv_get_code);
        waitFor(() -> "60秒".equals(text(register, R.id.tv_get_code)));
        assertTrue(server.codes.containsKey("13900000002"));
    }

    @Test
    public void registers() throws Exception {
        RegisterActivity register = open();
        confirm(register, "请输入手机号");
        type(register, R.id.et_phone, "1390000000");
        confirm(register, "请输入正确的手机号");
        type(register, R.id.et_phone, "13900000002");
        confirm(register, "请输入验证码");
        type(register, R.id.et_auth_code, "0000");
        confirm(register, "请输入密码");
        type(register, R.id.et_pwd, "12345");
        confirm(register, "密码必须大于6位");
        type(register, R.id.et_pwd, "123456");
        confirm(register, "请先阅读并同意相关协议");
        click(register, R.id.iv_check);
        confirm(register, "验证码错误");
        click(register, R.id.tv_get_code);
        waitFor(() -> server.codes.containsKey("13900000002"));
        type(register, R.id.et_auth_code, server.codes.get("13900000002"));
        click(register, R.id.tv_confirm);
        waitFor(register::isFinishing);
        assertTrue(login.isFinishing());
        assertOpened("/usermodule/route/SELECT_SEX");
        assertEquals("13900000002", MmkvUtils.get(ConfigConstants.USER.LOGIN_PHONE.name(), ""));
    }

    @Test
    public void backToLogin() throws Exception {
        RegisterActivity register = open();
        click(register, R.id.tv_to_login);
        assertOpened("/usermodule/route/USER_LOGIN");
        assertTrue(register.isFinishing());
    }
}
