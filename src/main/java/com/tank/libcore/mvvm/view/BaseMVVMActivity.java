/*
 * onCreate runs in a fixed order: inflate getLayoutId(), build the binding and ViewModel by
 * reflection, attach the ViewModel, optionally register with EventBus, then initView, initEvent,
 * initData. onDestroy reverses the registration and the attachment.
 */
package com.tank.libcore.mvvm.view;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.tank.libcore.mvvm.factory.CreateViewModel;
import com.tank.libcore.mvvm.viewmodel.BaseViewModel;

import java.lang.reflect.ParameterizedType;

import org.greenrobot.eventbus.EventBus;

/** MVVM 页面基类: 加载布局, 创建 Binding(B) 和 @CreateViewModel 的 ViewModel(VM) */
public abstract class BaseMVVMActivity<VM extends BaseViewModel, B> extends FragmentActivity {
    protected B mBinding;
    protected VM mViewModel;

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(getLayoutId(), null);
        setContentView(root);
        try {
            // B is read from the direct generic superclass, so a subclass must extend
            // BaseMVVMActivity<VM, B> itself with concrete types, and B needs a public constructor
            // taking View.
            mBinding = ((Class<B>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[1])
                    .getConstructor(View.class).newInstance(root);
            // getAnnotation returns null when @CreateViewModel is absent, and this line then
            // throws a NullPointerException.
            mViewModel = (VM) getClass().getAnnotation(CreateViewModel.class).value().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        mViewModel.attachView(this);
        if (isRegisterEvent()) EventBus.getDefault().register(this);
        initView();
        initEvent();
        initData();
    }

    protected boolean isRegisterEvent() {
        return false;
    }

    public void initView() {
    }

    public void initEvent() {
    }

    public void initData() {
    }

    public FragmentActivity getFragmentActivity() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isRegisterEvent must return the same value here as in onCreate so that register and
        // unregister pair up.
        if (isRegisterEvent()) EventBus.getDefault().unregister(this);
        mViewModel.detachView();
    }
}
