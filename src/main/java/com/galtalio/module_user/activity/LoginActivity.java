/*
 * Runs the phone login screen in two modes, one-time code and password, and hands each checked
 * request to LoginModel through mViewModel, which answers through the LoginView callbacks
 * returnRsaKey and returnLoginSuccess. initView asks for the RSA public key, and returnRsaKey
 * stores it so password login can encrypt with it. A code request goes through VerifyCodeDialog,
 * whose callback starts a 60-second countdown on the get-code button. WeChat login happens in two
 * steps: weChatLogin sends the auth request, and the code comes back as a WxLoginEvent over
 * EventBus, registered in onStart and unregistered in onDestroy. A successful login stores the
 * user, phone and token in MMKV, then moves to the next screen.
 */
package com.galtalio.module_user.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.galtalio.module_user.R;
import com.galtalio.module_user.databinding.ActivityLoginBinding;
import com.galtalio.module_user.dialog.VerifyCodeDialog;
import com.galtalio.module_user.model.LoginModel;
import com.galtalio.module_user.view.LoginView;
import com.weltaVo.lib_net.LogUtils;
import com.weltaVo.lib_net.observer.CommonObserver;
import com.weltaVo.libbasecoreui.BaseApplication;
import com.weltaVo.libbasecoreui.constants.AppConfigInfo;
import com.weltaVo.libbasecoreui.constants.ConfigConstants;
import com.weltaVo.libbasecoreui.listener.StoragePermissionsCallback;
import com.weltaVo.libbasecoreui.oss.video.TVCUtils;
import com.weltaVo.libbasecoreui.ui.CommonWebActivity;
import com.weltaVo.libbasecoreui.utils.CommonUtils;
import com.weltaVo.libbasecoreui.utils.DeviceIdUtil;
import com.weltaVo.libbasecoreui.utils.MmkvUtils;
import com.weltaVo.libbasecoreui.utils.PermissionUtil;
import com.weltaVo.libbasecoreui.utils.RSAUtil;
import com.weltaVo.libbasecoreui.utils.SystemUtil;
import com.weltaVo.libbasecoreui.utils.TimerUtils;
import com.tank.libcore.mvvm.factory.CreateViewModel;
import com.tank.libcore.mvvm.view.BaseMVVMActivity;
import com.tank.libdatarepository.bean.UserInfoBean;
import com.tank.libdatarepository.event.WxLoginEvent;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/usermodule/route/USER_LOGIN")
@CreateViewModel(LoginModel.class)
public class LoginActivity extends BaseMVVMActivity<LoginModel, ActivityLoginBinding> implements LoginView {
    /**
     * Holds the running countdown's subscription from startTimer; onTimeFinish disposes and clears
     * it, so null means no countdown is active.
     */
    private Disposable mDisposable;
    /**
     * Set from the intent in initView and by loginWithCode/loginWithPwd; onLogin reads it to
     * choose both the checks and the request it sends.
     */
    private int loginType = 1;  //1 验证码登录， 2密码登录

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the screen returns to the foreground, and EventBus throws if the
        // same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            //注册Event
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initView() {
        // A missing extra falls back to 1, so callers that pass nothing get code login.
        loginType = getIntent().getIntExtra("loginType", 1);//1 验证码登录， 2密码登录
        super.initView();
        ImmersionBar.with(this)
                .statusBarColor(R.color.new_statu_bar)
                .navigationBarColor(R.color.new_statu_bar)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f)
                .init();
        mBinding.setView(this);
        // The key comes back through returnRsaKey; the password branch of onLogin encrypts with
        // whatever key that callback last stored.
        mViewModel.getRSA();

        MmkvUtils.save(ConfigConstants.COMMON.ALERT_AUTO_MSG.name(), true);
        //回选登录手机号
        String userPhone = MmkvUtils.get(ConfigConstants.USER.LOGIN_PHONE.name(), "");
        // Pre-fills the number saved by returnLoginSuccess or RegisterActivity's returnRegister
        // after an earlier successful login.
        if (!TextUtils.isEmpty(userPhone)) {
            mBinding.etPhone.setText(userPhone);
        }

        //登录方式
        initLoginType();

        //协议选中
        mBinding.ivCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Ticking the agreement box starts an OAID lookup whose result lands in
                    // BaseApplication.oaid; weChatLogin and onLogin start the same lookup again,
                    // and nothing here waits for the listener.
                    UMConfigure.getOaid(LoginActivity.this.getApplicationContext(), new OnGetOaidListener() {
                        @Override
                        public void onGetOaid(String s) {
                            BaseApplication.oaid = s;
                        }
                    });
                }
            }
        });
    }

    //登录方式
    public void initLoginType(){
        // Only mode 2 changes the views; mode 1 keeps whatever visibility the layout gives
        // llCodeLogin and llPwdLogin.
        if(loginType == 2){//密码登录
            mBinding.tvTitle.setText("账号密码登录");
            mBinding.tvDesc.setText("使用验证码登录更便捷哦!");
            mBinding.llPwdLogin.setVisibility(View.VISIBLE);
            mBinding.llCodeLogin.setVisibility(View.GONE);
        }
    }

    //注册
    public void onToRegister() {
        ARouter.getInstance().build("/usermodule/route/REGISTER").navigation();
    }

    //忘记密码
    public void forgetPwd(){
        ARouter.getInstance().build("/usermodule/route/PWD_SET").navigation();
    }

    //验证码登录
    public void loginWithCode(){
        // Switching modes only swaps the visible group; text in the hidden fields stays, and
        // onLogin ignores whichever field the current loginType does not use.
        mBinding.llCodeLogin.setVisibility(View.VISIBLE);
        mBinding.llPwdLogin.setVisibility(View.GONE);
        loginType = 1;
    }

    //密码登录
    public void loginWithPwd(){
        mBinding.llCodeLogin.setVisibility(View.GONE);
        mBinding.llPwdLogin.setVisibility(View.VISIBLE);
        loginType = 2;
    }

    public void getAuthCode() {
        String phone = mBinding.etPhone.getText().toString().trim();
        // Only emptiness is checked here, unlike RegisterActivity, which also requires 11
        // characters starting with 1.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入手机号");
            return;
        }
        // The countdown starts only when the dialog invokes its callback, not when the dialog
        // opens.
        new VerifyCodeDialog(phone, () -> startTimer()).show(getSupportFragmentManager());
    }

    //微信登录
    public void weChatLogin(){
        // Both checks return before anything is sent: a tap for which isFastClick is true, or an
        // unchecked agreement box.
        if (CommonUtils.isFastClick()) return;
        if (!mBinding.ivCheck.isChecked()) {
            ToastUtils.showShort("请先阅读并同意相关协议");
            return;
        }

        UMConfigure.getOaid(this.getApplicationContext(), new OnGetOaidListener() {
            @Override
            public void onGetOaid(String s) {
                BaseApplication.oaid = s;
            }
        });

        mViewModel.activation();
        // The WeChat request is sent from onResult whether or not the permissions were granted,
        // since allGranted is not read.
        PermissionUtil.requestWithStoragePermissions(this, null, new StoragePermissionsCallback() {
            @Override
            public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                IWXAPI api = WXAPIFactory.createWXAPI(LoginActivity.this, "YOUR_WECHAT_APP_ID", true);
                api.registerApp("YOUR_WECHAT_APP_ID");

                // Without the WeChat app only a toast is shown and no auth request is sent.
                if (!api.isWXAppInstalled()) {
                    ToastUtils.showShort("请安装微信");
                } else {
                    final SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_test";
                    // This method ends once the request is sent; the login continues in event(),
                    // which receives a WxLoginEvent carrying the code.
                    api.sendReq(req);
                }
            }
        });
    }


    public void onLogin() {
        // The agreement is checked before any field, so with the box unchecked the user sees only
        // that toast even if every field is empty.
        if (CommonUtils.isFastClick()) return;
        if (!mBinding.ivCheck.isChecked()) {
            ToastUtils.showShort("请先阅读并同意相关协议");
            return;
        }

        String phone = mBinding.etPhone.getText().toString().trim();
        String pwd = mBinding.etPwd.getText().toString().trim();
        String code = mBinding.etAuthCode.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入手机号");
            return;
        }
        // Code login needs exactly four characters: "123" and "12345" both fail, "1234" passes;
        // the password field is not looked at in this mode.
        if (loginType == 1 && (TextUtils.isEmpty(code) || code.length() != 4)) {
            ToastUtils.showShort("请输入正确的验证码");
            return;
        }
        // Password login only needs a non-empty password; the code field is not looked at in this
        // mode.
        if (TextUtils.isEmpty(pwd) && loginType == 2) {
            ToastUtils.showShort("请输入密码");
            return;
        }

        //初始化oaid
        UMConfigure.getOaid(this.getApplicationContext(), new OnGetOaidListener() {
            @Override
            public void onGetOaid(String s) {
                BaseApplication.oaid = s;
            }
        });

        // Each device value is written to MMKV first and then read back into the map, so the same
        // keys are also there for event(), which reads them for WeChat login without collecting
        // them itself.
        MmkvUtils.save(ConfigConstants.MMKVKEY.privacyDialogIsShow.name(), true);
        MmkvUtils.save(ConfigConstants.PHONE.MAC.name(), SystemUtil.getMacAddr());
        MmkvUtils.save(ConfigConstants.PHONE.DEV_CODE.name(), DeviceIdUtil.getUniqueID(this.getApplicationContext()));
        MmkvUtils.save(ConfigConstants.PHONE.DEV_MODEL.name(), SystemUtil.getSystemModel(this.getApplicationContext()));
        MmkvUtils.save(ConfigConstants.PHONE.DEV_BRAND.name(), SystemUtil.getDeviceBrand());
        MmkvUtils.save(ConfigConstants.PHONE.IP.name(), SystemUtil.getNetIp());
        MmkvUtils.save(ConfigConstants.PHONE.NETWORK_TYPE.name(), TVCUtils.getNetWorkType(getApplicationContext()));
        MmkvUtils.save(ConfigConstants.PHONE.UUID.name(), TVCUtils.getDevUUID(getApplicationContext()));

        Map<String,Object> map = new HashMap<>();
        map.put("mac", MmkvUtils.get(ConfigConstants.PHONE.MAC.name(),""));
        map.put("devCode", MmkvUtils.get(ConfigConstants.PHONE.DEV_CODE.name(),""));
        map.put("appVersion", AppConfigInfo.VERSION_NAME);
        map.put("devModel", MmkvUtils.get(ConfigConstants.PHONE.DEV_MODEL.name(),""));
        map.put("devBrand", MmkvUtils.get(ConfigConstants.PHONE.DEV_BRAND.name(),""));
        map.put("ip", MmkvUtils.get(ConfigConstants.PHONE.IP.name(),""));
        // resType 1 marks this as login; RegisterActivity sends 2 through the same registerOrLogin
        // call.
        map.put("resType", 1);

        if(loginType == 1){//验证码登录
            map.put("mobile", phone);
            map.put("code", code);
            mViewModel.registerOrLogin(map);
        }

        if(loginType == 2){//密码登录
            map.put("name", phone);
            // The phone goes under "name" rather than "mobile" here, and the password is
            // RSA-encrypted with the key saved by returnRsaKey before sending.
            map.put("pwd", RSAUtil.publicEncrypt(pwd, MmkvUtils.get(ConfigConstants.COMMON.RSA_KEY.name(),"")));
            mViewModel.login(map);
        }
    }

    //用户协议
    public void onYhxy() {
        CommonWebActivity.start(this, ConfigConstants.WEB_VIEW.USER_AGREE);
    }

    //隐私政策
    public void onYszc() {
        CommonWebActivity.start(this, ConfigConstants.WEB_VIEW.PRIVACY_AGREE);
    }

    @Override
    public void returnLoginSuccess(UserInfoBean userInfoBean) {
        // A null bean stops here, leaving the user on this screen with nothing stored.
        if (userInfoBean == null) {
            ToastUtils.showShort("获取用户信息失败，请重新登录");
            return;
        }
        //保存用户信息
        MmkvUtils.saveUserBean(ConfigConstants.USER.USER_BEAN.name(), userInfoBean);
        //登录手机号
        MmkvUtils.save(ConfigConstants.USER.LOGIN_PHONE.name(),mBinding.etPhone.getText().toString().trim());
        //token
        MmkvUtils.save(ConfigConstants.COMMON.ACCESS_TOKEN.name(), userInfoBean.getAccessToken());

        // A sex of 0 sends the user to choose one first; any other value goes straight to the main
        // screen.
        if(userInfoBean.getSex() == 0){
            ARouter.getInstance().build("/usermodule/route/SELECT_SEX").navigation();
        }else{
            ARouter.getInstance().build("/route/common/MainActivity").navigation();
        }

        // The login screen closes after either route, so back does not return to it.
        finish();
    }

    @Override
    public void returnRsaKey(String key) {
        // Overwrites any earlier key; onLogin here and RegisterActivity.onConfirm both read this
        // key when encrypting passwords.
        MmkvUtils.save(ConfigConstants.COMMON.RSA_KEY.name(), key);
    }

    private void startTimer() {
        // The button stays unclickable until onComplete, so no second code can be requested during
        // the countdown.
        mBinding.tvGetCode.setClickable(false);
        TimerUtils.countdown(60)
                .subscribe(new CommonObserver<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Kept so onTimeFinish, and through it onDestroy, can stop the countdown
                        // early.
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Integer integer) {
                        super.onNext(integer);
                        // Each tick shows the value TimerUtils emits followed by the seconds
                        // character.
                        mBinding.tvGetCode.setText(integer + "秒");
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mBinding.tvGetCode.setClickable(true);
                        mBinding.tvGetCode.setText("获取验证码");
                        // Clears mDisposable after a normal finish so its null check keeps meaning
                        // no countdown is running.
                        onTimeFinish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its observer no longer writes to the binding once the screen is
        // gone.
        onTimeFinish();
        //反注册EventBus
        EventBus.getDefault().unregister(this);
    }

    /**
     * The field is nulled after dispose, so a second call does nothing.
     */
    public void onTimeFinish() {
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }

    //微信登录
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(WxLoginEvent event) {
        // Runs on the main thread per the Subscribe annotation and builds the WeChat login request
        // from the event's code plus device values read from MMKV, which onLogin writes; the keys
        // here are macAddr and userIp where onLogin uses mac and ip.
        LogUtils.d("event-code received");
        Map<String, Object> map = new HashMap<>();
        map.put("code", event.getData());
        map.put("appVersion", AppConfigInfo.VERSION_NAME);
        map.put("macAddr", MmkvUtils.get(ConfigConstants.PHONE.MAC.name(),""));
        map.put("devBrand", MmkvUtils.get(ConfigConstants.PHONE.DEV_BRAND.name(),""));
        map.put("devCode", MmkvUtils.get(ConfigConstants.PHONE.DEV_CODE.name(),""));
        map.put("devModel", MmkvUtils.get(ConfigConstants.PHONE.DEV_MODEL.name(),""));
        map.put("userIp", MmkvUtils.get(ConfigConstants.PHONE.IP.name(),""));
        mViewModel.wechatLogin(map);
    }
}
