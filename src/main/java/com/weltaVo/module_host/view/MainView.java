/*
 * Callbacks through which MainModel hands each request's answer to the main screen, one per
 * request. returnImUserSign also carries the isResume flag that was given to getImUserSign.
 */
package com.weltaVo.module_host.view;

import com.tank.libdatarepository.bean.*;

import java.util.List;

public interface MainView {
    void returnUserInfo(UserInfoBean userInfoBean);

    void returnNoticeMsg(String text);

    void returnTodayFirstLogin();

    void returnImUserSign(String imUserSign, boolean isResume);

    void returnUpdateInfo(UpdateBean updateBean);

    void returnfriendOnlineNotification(List<FriendOnlineBean> friendOnlineBeans);
}
