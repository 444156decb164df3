package com.galtalio.module_user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galtalio.module_user.activity.LoginActivity;
import com.tencent.mm.opensdk.channel.a.b;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.weltaVo.libbasecoreui.BaseApplication;
import com.weltaVo.libbasecoreui.constants.ConfigConstants;
import com.weltaVo.libbasecoreui.utils.MmkvUtils;
import com.weltaVo.module_host.AppTest;
import com.weltaVo.module_host.wxapi.WXEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {
    @Test
    public void startsOnCodeLoginForm() throws Exception {
        LoginActivity login = launch();
        assertEquals("手机号登录", text(login, R.id.tv_title));
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_code_login).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.ll_pwd_login).getVisibility());
    }

    @Test
    public void codeLoginThenPrefill() throws Exception {
        LoginActivity login = launch();
        type(login, R.id.et_phone, "13900000002");
        click(login, R.id.tv_get_code);
        waitFor(() -> "60秒".equals(text(login, R.id.tv_get_code)));
        assertFalse(login.findViewById(R.id.tv_get_code).isClickable());
        tick(60);
        assertEquals("获取验证码", text(login, R.id.tv_get_code));
        assertTrue(login.findViewById(R.id.tv_get_code).isClickable());
        type(login, R.id.et_auth_code, server.codes.get("13900000002"));
        BaseApplication.oaid = "old";
        click(login, R.id.iv_check);
        waitFor(() -> BaseApplication.oaid == null); // asked of Umeng, which has none here
        click(login, R.id.tv_login);
        waitFor(login::isFinishing);
        assertOpened("/usermodule/route/SELECT_SEX"); // a new user has sex 0
        assertEquals(MmkvUtils.getUserBean(ConfigConstants.USER.USER_BEAN.name()).getAccessToken(),
                MmkvUtils.get(ConfigConstants.COMMON.ACCESS_TOKEN.name(), ""));
        assertEquals("13900000002", text(launch(), R.id.et_phone));
    }

    @Test
    public void codeLoginChecksInOrder() throws Exception {
        LoginActivity login = launch();
        click(login, R.id.tv_login);
        assertEquals("请先阅读并同意相关协议", toast());
        click(login, R.id.iv_check);
        click(login, R.id.tv_login);
        assertEquals("请输入手机号", toast());
        type(login, R.id.et_phone, "13800000001");
        type(login, R.id.et_auth_code, "123");
        click(login, R.id.tv_login);
        assertEquals("请输入正确的验证码", toast());
        type(login, R.id.et_auth_code, "1234");
        click(login, R.id.tv_login);
        waitFor(() -> "验证码错误".equals(toast()));
        assertFalse(login.isFinishing());
    }

    @Test
    public void passwordLogin() throws Exception {
        LoginActivity login = start(new Intent(app(), LoginActivity.class).putExtra("loginType", 2));
        assertEquals("账号密码登录", text(login, R.id.tv_title));
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_pwd_login).getVisibility());
        type(login, R.id.et_phone, "13800000001");
        click(login, R.id.iv_check);
        click(login, R.id.tv_login);
        assertEquals("请输入密码", toast());
        type(login, R.id.et_pwd, "654321");
        click(login, R.id.tv_login);
        waitFor(() -> "账号或密码错误".equals(toast()));
        type(login, R.id.et_pwd, "123456");
        click(login, R.id.tv_login);
        waitFor(login::isFinishing);
        assertOpened("/route/common/MainActivity");
    }

    @Test
    public void switchesForms() throws Exception {
        LoginActivity login = launch();
        click(login, R.id.tv_pwd_login);
        assertEquals(View.GONE, login.findViewById(R.id.ll_code_login).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_pwd_login).getVisibility());
        click(login, R.id.tv_code_login);
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_code_login).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.ll_pwd_login).getVisibility());
    }

    @Test
    public void weChatLogin() throws Exception {
        LoginActivity login = launch();
        click(login, R.id.tv_wechat);
        assertEquals("请先阅读并同意相关协议", toast());
        ShadowToast.reset();
        login.findViewById(R.id.tv_wechat).performClick(); // a fast second tap is ignored
        assertNull(toast());
        click(login, R.id.iv_check);
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(login, R.id.tv_wechat);
        waitFor(() -> "请安装微信".equals(toast()));
        waitFor(() -> server.requests.stream().anyMatch(r -> r.startsWith("/user/activation") && r.contains("devCode")));
        // WeChat answers through WXEntryActivity
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-auth-code";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        bundle.putString("_mmessage_appPackage", "com.tencent.mm");
        bundle.putByteArray("_mmessage_checksum", b.a(null, 0, "com.tencent.mm"));
        start(new Intent(login, WXEntryActivity.class).putExtras(bundle));
        waitFor(login::isFinishing);
        assertOpened("/usermodule/route/SELECT_SEX");
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("/user/wechatLogin") && r.contains("wx-auth-code")));
    }

    @Test
    public void opensLinkedScreens() throws Exception {
        LoginActivity login = launch();
        click(login, R.id.tv_register);
        assertOpened("/usermodule/route/REGISTER");
        click(login, R.id.tv_pwd_login);
        click(login, R.id.tv_forget_pwd);
        assertOpened("/usermodule/route/PWD_SET");
        click(login, R.id.tv_yhxy);
        assertEquals(ConfigConstants.WEB_VIEW.USER_AGREE, next().getStringExtra("url"));
        click(login, R.id.tv_yszc);
        assertEquals(ConfigConstants.WEB_VIEW.PRIVACY_AGREE, next().getStringExtra("url"));
    }

    @Test
    public void destroyStopsCountdownAndEvents() throws Exception {
        LoginActivity login = launch();
        type(login, R.id.et_phone, "13900000002");
        click(login, R.id.tv_get_code);
        waitFor(() -> "60秒".equals(text(login, R.id.tv_get_code)));
        destroy(login);
        tick(5);
        assertEquals("60秒", text(login, R.id.tv_get_code));
        assertFalse(EventBus.getDefault().isRegistered(login));
    }
}
