/*
 * Receives WeChat's answer in its starting intent and lets the SDK dispatch it to onResp. It then
 * finishes at once, without showing anything.
 */
package com.weltaVo.module_host.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tank.libdatarepository.event.WxLoginEvent;
import com.tencent.mm.opensdk.modelbase.*;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.*;

import org.greenrobot.eventbus.EventBus;

/** 微信回调: 授权成功时把 code 作为 WxLoginEvent 发给登录页 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent dispatches the answer to onReq or onResp before finish runs. The true
        // argument asks the SDK to check the caller's signature.
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Other answer types post nothing, and so do failed or cancelled authorisations, which
        // have a non-zero errCode.
        if (baseResp instanceof SendAuth.Resp && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new WxLoginEvent(((SendAuth.Resp) baseResp).code));
        }
    }
}
