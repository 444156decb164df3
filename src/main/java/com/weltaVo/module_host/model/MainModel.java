/*
 * Runs each main-screen request through BaseViewModel's request and hands the answer to the
 * attached MainView, one view callback per request. The five list methods share keepList instead.
 * keepList asks getList for one list by name, saves the answer through MmkvUtils under that same
 * name and never tells the view.
 */
package com.weltaVo.module_host.model;

import com.tank.libcore.mvvm.viewmodel.BaseViewModel;
import com.weltaVo.libbasecoreui.utils.MmkvUtils;
import com.weltaVo.module_host.view.MainView;

import java.util.Collections;

public class MainModel extends BaseViewModel<MainView> {
    public void getUserInfo() {
        request(api().getUserInfo(), user -> mView.returnUserInfo(user));
    }

    public void todayFirstLogin() {
        // The gold amount in the answer is dropped, so the view only learns that the request
        // succeeded.
        request(api().todayFirstLogin(), gold -> mView.returnTodayFirstLogin());
    }

    public void getNotice() {
        request(api().getNotice(), text -> mView.returnNoticeMsg(text));
    }

    public void checkUpdate() {
        request(api().checkUpdate(), updateBean -> mView.returnUpdateInfo(updateBean));
    }

    public void getImUserSign(boolean isResume) {
        // isResume is not used here; it is only carried through to returnImUserSign.
        request(api().getImUserSign(), sign -> mView.returnImUserSign(sign, isResume));
    }

    public void friendOnlineNotification() {
        request(api().friendOnlineNotification(), friends -> mView.returnfriendOnlineNotification(friends));
    }

    public void getMyHelloTemplate() {
        keepList("myHelloTemplate");
    }

    public void getMsgHello() {
        keepList("msgHello");
    }

    public void getSystemHelloTemplate() {
        keepList("systemHelloTemplate");
    }

    public void getCustomerList() {
        keepList("customerList");
    }

    public void imFilterList() {
        // Stored under filterList, not imFilterList.
        keepList("filterList");
    }

    //列表以 JSON 存到 MMKV (键为列表名), 给聊天页面使用
    private void keepList(String name) {
        // The name is both the only request parameter and the storage key. For example,
        // getCustomerList sends {name: customerList} and saves the answer under customerList, the
        // key that mainStartsUpWithTabs reads back.
        request(api().getList(Collections.singletonMap("name", name)), list -> MmkvUtils.save(name, list));
    }
}
