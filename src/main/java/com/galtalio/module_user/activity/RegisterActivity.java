/*
 * Runs the sign-up screen: it checks phone, code and password, sends them through RegisterModel
 * with resType 2, and receives the new user through the RegisterView callback returnRegister. Code
 * requests use VerifyCodeDialog and the same 60-second countdown as LoginActivity, with
 * mDisposable shared between startTimer, onTimeFinish and onDestroy. The password is encrypted
 * with the RSA key that LoginActivity fetched and stored in MMKV, since this screen requests no
 * key itself. After success the user goes to sex selection, and both this screen and LoginActivity
 * are closed.
 */
package com.galtalio.module_user.activity;

import android.text.TextUtils;
import android.widget.CompoundButton;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.galtalio.module_user.R;
import com.galtalio.module_user.databinding.ActivityRegisterBinding;
import com.galtalio.module_user.dialog.VerifyCodeDialog;
import com.galtalio.module_user.model.RegisterModel;
import com.galtalio.module_user.view.RegisterView;
import com.weltaVo.lib_net.observer.CommonObserver;
import com.weltaVo.libbasecoreui.BaseApplication;
import com.weltaVo.libbasecoreui.constants.ConfigConstants;
import com.weltaVo.libbasecoreui.ui.CommonWebActivity;
import com.weltaVo.libbasecoreui.utils.MmkvUtils;
import com.weltaVo.libbasecoreui.utils.RSAUtil;
import com.weltaVo.libbasecoreui.utils.TimerUtils;
import com.tank.libcore.mvvm.factory.CreateViewModel;
import com.tank.libcore.mvvm.view.AppActivityManager;
import com.tank.libcore.mvvm.view.BaseMVVMActivity;
import com.tank.libdatarepository.bean.UserInfoBean;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/usermodule/route/REGISTER")
@CreateViewModel(RegisterModel.class)
public class RegisterActivity extends BaseMVVMActivity<RegisterModel, ActivityRegisterBinding> implements RegisterView {
    /**
     * Subscription of the running countdown; null when none is active.
     */
    private Disposable mDisposable;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initView() {
        super.initView();
        ImmersionBar.with(this)
                .statusBarColor(R.color.new_statu_bar)
                .navigationBarColor(R.color.new_statu_bar)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f)
                .init();

        mBinding.setView(this);

        //协议选中
        mBinding.ivCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //初始化oaid
                if (isChecked) {
                    // As on the login screen, ticking the agreement box starts an OAID lookup that
                    // fills BaseApplication.oaid.
                    UMConfigure.getOaid(RegisterActivity.this.getApplicationContext(), new OnGetOaidListener() {
                        @Override
                        public void onGetOaid(String s) {
                            BaseApplication.oaid = s;
                        }
                    });
                }
            }
        });
    }


    /**
     * Navigates first and then finishes, so this screen leaves the back stack once the login
     * screen opens.
     */
    public void onToLogin() {
        ARouter.getInstance().build("/usermodule/route/USER_LOGIN").navigation();
        finish();
    }

    public void getAuthCode() {
        String mobile = mBinding.etPhone.getText().toString().trim();

        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showShort("请输入手机号");
            return;
        }
        // Accepts only 11 characters starting with 1: "13800000000" passes, while "23800000000"
        // and "1380000000" fail.
        if (!mobile.startsWith("1") || mobile.length() != 11) {
            ToastUtils.showShort("请输入正确的手机号");
            return;
        }
        // The countdown starts from the dialog's callback only.
        new VerifyCodeDialog(mobile, () -> startTimer()).show(getSupportFragmentManager());
    }

    /**
     * Checks run in the order phone, format, code, password, length, agreement, and the first
     * failure shows its toast and returns; unlike LoginActivity the agreement is checked last and
     * the code only for emptiness.
     */
    public void onConfirm() {
        String mobile = mBinding.etPhone.getText().toString().trim();
        String code = mBinding.etAuthCode.getText().toString().trim();
        String pwd = mBinding.etPwd.getText().toString().trim();

        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showShort("请输入手机号");
            return;
        }
        if (!mobile.startsWith("1") || mobile.length() != 11) {
            ToastUtils.showShort("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showShort("请输入密码");
            return;
        }
        // Six characters are enough: "12345" fails and "123456" passes.
        if(pwd.length() < 6) {
            ToastUtils.showShort("密码必须大于6位");
            return;
        }
        if (!mBinding.ivCheck.isChecked()) {
            ToastUtils.showShort("请先阅读并同意相关协议");
            return;
        }

        //初始化oaid
        UMConfigure.getOaid(this.getApplicationContext(), new OnGetOaidListener() {
            @Override
            public void onGetOaid(String s) {
                BaseApplication.oaid = s;
            }
        });

        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("code", code);
        // Encrypted with the key that LoginActivity's returnRsaKey saved; this screen never
        // fetches one.
        map.put("pwd", RSAUtil.publicEncrypt(pwd, MmkvUtils.get(ConfigConstants.COMMON.RSA_KEY.name(),"")));
        // resType 2 marks this as registration; LoginActivity's code login uses 1 on the same
        // registerOrLogin.
        map.put("resType", 2);
        mViewModel.registerOrLogin(map);
    }

    @Override
    public void returnRegister(UserInfoBean userInfoBean) {
        // A null result stops with a toast and stores nothing.
        if (userInfoBean == null) {
            ToastUtils.showShort("获取用户信息失败，请重新登录");
            return;
        }
        //保存用户信息
        MmkvUtils.saveUserBean(ConfigConstants.USER.USER_BEAN.name(), userInfoBean);
        //登录手机号
        MmkvUtils.save(ConfigConstants.USER.LOGIN_PHONE.name(), mBinding.etPhone.getText().toString().trim());
        //token
        MmkvUtils.save(ConfigConstants.COMMON.ACCESS_TOKEN.name(), userInfoBean.getAccessToken());

        // New accounts always go to sex selection, and the login screen under this one is closed
        // too so back does not return to it.
        ARouter.getInstance().build("/usermodule/route/SELECT_SEX").navigation();
        //注册成功 finish掉登录页面和当前页面
        AppActivityManager.getAppActivityManager().finishActivity(LoginActivity.class);
        finish();
    }


    //用户协议
    public void onYhxy() {
        CommonWebActivity.start(this, ConfigConstants.WEB_VIEW.USER_AGREE);
    }

    //隐私政策
    public void onYszc() {
        CommonWebActivity.start(this, ConfigConstants.WEB_VIEW.PRIVACY_AGREE);
    }

    /**
     * Same countdown as LoginActivity: the button is disabled for the run, shows each emitted
     * value, and is restored in onComplete.
     */
    private void startTimer() {
        mBinding.tvGetCode.setClickable(false);
        TimerUtils.countdown(60)
                .subscribe(new CommonObserver<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Integer integer) {
                        super.onNext(integer);
                        mBinding.tvGetCode.setText(integer + "秒");
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mBinding.tvGetCode.setClickable(true);
                        mBinding.tvGetCode.setText("获取验证码");
                        onTimeFinish();
                    }
                });
    }

    /**
     * Disposes and nulls the subscription; a second call does nothing.
     */
    public void onTimeFinish() {
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so it does not update the binding after destruction; this
        // screen uses no EventBus, so nothing else is released.
        onTimeFinish();
    }
}
