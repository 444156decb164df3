/*
 * Hosts the app's main screen: four routed fragments shown as ViewPager pages, with a bottom bar
 * that restyles the system bars whenever the page changes. initData starts the chain: the view
 * model loads the user, and returnUserInfo then fires the remaining requests, including the IM
 * signature request. It also starts a 60-second timer that polls for friends coming online.
 * returnImUserSign logs into IM and registers conversationListener, which forwards conversation
 * changes as EventBus code 1101. The event method reacts to numeric EventBus codes for logout,
 * gifts, sound or vibration, unread badges, IM re-login and system notifications.
 */
package com.weltaVo.module_host.activity;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.example.tuikit.TUIKit;
import com.example.tuikit.TUIKitCallBack;
import com.gyf.immersionbar.ImmersionBar;
import com.weltaVo.lib_data.entity.eventbus.EventEntity;
import com.weltaVo.libbasecoreui.BaseApplication;
import com.weltaVo.libbasecoreui.adapter.DefaultViewPagerAdapter;
import com.weltaVo.libbasecoreui.constants.ConfigConstants;
import com.weltaVo.libbasecoreui.dialog.NoticeDialogFragment;
import com.weltaVo.libbasecoreui.dialog.UnderagePasswordDialogFragment;
import com.weltaVo.libbasecoreui.dialog.UpdateDialog;
import com.weltaVo.libbasecoreui.utils.FileUtils;
import com.weltaVo.libbasecoreui.utils.MmkvUtils;
import com.weltaVo.libbasecoreui.utils.SoundPoolUtil;
import com.weltaVo.module_host.R;
import com.weltaVo.module_host.databinding.ActivityMainBinding;
import com.weltaVo.module_host.dialog.AddGoldDialog;
import com.weltaVo.module_host.model.MainModel;
import com.weltaVo.module_host.view.MainView;
import com.tank.libcore.mvvm.factory.CreateViewModel;
import com.tank.libcore.mvvm.view.AppActivityManager;
import com.tank.libcore.mvvm.view.BaseMVVMActivity;
import com.tank.libdatarepository.bean.FriendOnlineBean;
import com.tank.libdatarepository.bean.GiftBean;
import com.tank.libdatarepository.bean.UpdateBean;
import com.tank.libdatarepository.bean.UserInfoBean;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity;
import com.tencent.qcloud.tuikit.tuichat.config.TUIChatConfigs;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtil;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/route/common/MainActivity")
@CreateViewModel(MainModel.class)
public class MainActivity extends BaseMVVMActivity<MainModel, ActivityMainBinding> implements MainView {
    public static final String TAG = "MainActivity";
    /**
     * Holds the friend-online polling subscription so that startTimer can replace it and onDestroy
     * can stop it.
     */
    private Disposable disposable;
    /**
     * Set in initData and used by event code 2003, so a 2003 post that arrives before initData has
     * run would find it null.
     */
    private SoundPoolUtil soundPoolUtil;
    /**
     * Created lazily in onResume and kept, so the same dialog instance is reused on later resumes
     * instead of a new one being stacked.
     */
    private UnderagePasswordDialogFragment dialogFragment;
    @Override
    protected boolean isRegisterEvent() {
        return true;
    }

    @Override
    public void initView() {
        super.initView();
        ImmersionBar.with(this)
                .statusBarColor(R.color.new_statu_bar)
                .navigationBarColor(R.color.new_statu_bar)
                .fitsSystemWindows(false)
                .statusBarDarkFont(false,0.2f)
                .init();

        // Each page is resolved from an ARouter path and cast to Fragment; the order of list.add
        // below fixes the page order in the pager and bottom bar.
        Fragment homeFragment = (Fragment) ARouter.getInstance().build("/home/route/HOME_PAGE")
                .withString("name", "我叫张三")
                .navigation();

        Fragment dynamicsFragment = (Fragment) ARouter.getInstance().build("/home/route/DYNAMICS_PAGE").navigation();

        Fragment messageFragment = (Fragment) ARouter.getInstance().build("/message/route/MESSAGE_PAGE").navigation();

        Fragment mineFragment = (Fragment) ARouter.getInstance().build("/home/route/MINE_PAGE").navigation();

        List<Fragment> list = new ArrayList<>();
        list.add(homeFragment);
        list.add(dynamicsFragment);
        list.add(messageFragment);
        list.add(mineFragment);

        DefaultViewPagerAdapter adapter = new DefaultViewPagerAdapter(getSupportFragmentManager(), list);
        mBinding.viewPager.setAdapter(adapter);
        // Links the bottom bar to the pager so that its page-change listener, set in initEvent,
        // follows swipes and taps.
        mBinding.bbl.setViewPager(mBinding.viewPager);

        // 设置viewPager的预加载页面
        mBinding.viewPager.setOffscreenPageLimit(list.size() - 1);

        // 获取oaid
        UMConfigure.getOaid(getApplicationContext(), new OnGetOaidListener() {
            @Override
            public void onGetOaid(String s) {
                // The callback stores the id in a static field on BaseApplication; code that reads
                // oaid before this runs sees the field's earlier value.
                BaseApplication.oaid = s;
            }
        });

    }

    @Override
    public void initEvent() {
        super.initEvent();
        // Each of the values 0 to 3 gets its own status and navigation bar colours and font
        // darkness; any other value leaves the bars as they were.
        mBinding.bbl.setBottomMenuOnPageChangeListener((item, position, state) -> {
            // 切换页面 变状态栏颜色
            switch (state) {
                case 0:
                    ImmersionBar.with(this)
                            .statusBarColor(R.color.transparent)
                            .navigationBarColor(R.color.white)
                            .fitsSystemWindows(false)
                            .statusBarDarkFont(false,0.2f)
                            .init();
                    break;

                case 1:
                    ImmersionBar.with(this)
                            .statusBarColor(R.color.transparent)
                            .navigationBarColor(R.color.f6f3ff)
                            .fitsSystemWindows(false)
                            .statusBarDarkFont(true,0.2f)
                            .init();
                    break;

                case 2:
                    // Entering this page clears the ALERT_AUTO_MSG flag, and saves only when it is
                    // currently true, so an already false flag is not rewritten.
                    if (MmkvUtils.get(ConfigConstants.COMMON.ALERT_AUTO_MSG.name(),false)) {
                        MmkvUtils.save(ConfigConstants.COMMON.ALERT_AUTO_MSG.name(),false);
                    }
                    ImmersionBar.with(this)
                            .statusBarColor(R.color.transparent)
                            .navigationBarColor(R.color.f2eeff)
                            .fitsSystemWindows(false)
                            .statusBarDarkFont(true,0f)
                            .init();
                    break;

                case 3:
                    ImmersionBar.with(this)
                            .statusBarColor(R.color.transparent)
                            .navigationBarColor(R.color.white)
                            .fitsSystemWindows(false)
                            .statusBarDarkFont(false,0.2f)
                            .init();
                    break;
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(EventEntity entity) {
        // Code 1008 clears the stored user, logs out of IM, finishes every activity and then opens
        // login; the finish step comes before navigation so the new login screen is not closed
        // with the rest.
        if (entity.getCode() == 1008) {
            MmkvUtils.removeUserBean();
            TUIKit.logout();
            AppActivityManager.getAppActivityManager().finishAllActivity();
            ARouter.getInstance().build("/usermodule/route/USER_LOGIN").navigation();

        } else if (entity.getCode() == 2002) {
            GiftBean giftBean = (GiftBean) entity.getData();
            // The event tag, turned into a string, goes with the gift bean to
            // TUIChatUtil.sendGift; a null tag would throw here.
            TUIChatUtil.sendGift(entity.getTag().toString(), giftBean, getFragmentActivity(), null, false, null);

        } else if (entity.getCode() == 2003) {
            // Sound and vibration are checked against separate stored settings, so either, both or
            // neither may run for one event.
            if (MmkvUtils.getMsgVoiceNotice()) {
                soundPoolUtil.player(getApplicationContext());
            }

            if (MmkvUtils.getMsgVibratorNotice()) {
                soundPoolUtil.vibrator(getApplicationContext());
            }
        } else if (entity.getCode() == 1104) {
            // Data must be a numeric string; anything else makes Long.parseLong throw
            // NumberFormatException.
            long msgCount = Long.parseLong(entity.getData().toString());
            setUnreadMsg(msgCount);

        } else if (entity.getCode() == 1105) {
            // Passing true marks this as a re-login, so returnImUserSign will not post code 1103
            // again.
            mViewModel.getImUserSign(true);

        } else if (entity.getCode() == 2006) {
            // The "tuiSong" setting defaults to true when unset, so notifications are shown unless
            // it was saved as false.
            if (MmkvUtils.get("tuiSong",true)) {
                V2TIMMessage message = (V2TIMMessage) entity.getData();

                showNotification(this,message.getFaceUrl(),
                        message.getNickName(),message.getElemType(),
                        message.getUserID(),
                        (int) message.getRandom(),
                        message);
            }
        }
    }

    /**
     * 消息，通知
     */
    V2TIMConversationListener conversationListener = new V2TIMConversationListener() {
        @Override
        public void onNewConversation(List<V2TIMConversation> conversationList) {
            super.onNewConversation(conversationList);
            // New and changed conversations are both forwarded as code 1101 with the raw list, so
            // subscribers cannot tell the two cases apart.
            EventBus.getDefault().post(new EventEntity(1101, conversationList));
        }

        @Override
        public void onConversationChanged(List<V2TIMConversation> conversationList) {
            super.onConversationChanged(conversationList);
            EventBus.getDefault().post(new EventEntity(1101, conversationList));
        }

        @Override
        public void onConversationDeleted(List<String> conversationIDList){
            super.onConversationDeleted(conversationIDList);
        }

        @Override
        public void onTotalUnreadMessageCountChanged(long totalCount){
            super.onTotalUnreadMessageCountChanged(totalCount);
        }
    };


    /**
     * @param faceUrl 头像
     * @param chatName 会话名字
     * @param type 消息类型 1文字 3图片 4语音
     * @param chatId 会话ID
     * @param PushID 推送ID,通知ID
     * @param message 消息
     */
    public void showNotification(Context context,String faceUrl,
                                 String chatName,
                                 int type,
                                 String chatId, int PushID,
                                 V2TIMMessage message) {
        // Stays empty for element types other than text, image and sound, so those notifications
        // show a title with no body.
        String msg = "";
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android 8 and later a channel is needed before posting; re-creating the existing
            // "default" channel on each call leaves its settings as first created.
            mNotificationManager.createNotificationChannel(new NotificationChannel("default", "default", NotificationManager.IMPORTANCE_HIGH));
            builder = new NotificationCompat.Builder(context, "default");
        } else {
            builder = new NotificationCompat.Builder(context);
        }

        switch (type) {
            case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                msg = message.getTextElem().getText().trim();
                break;

            case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                msg = "对方发来了图片";
                break;

            case V2TIMMessage.V2TIM_ELEM_TYPE_SOUND:
                msg = "对方发来了语言";
                break;
        }

        // Tapping the notification opens the one-to-one chat screen with the sender's id, name and
        // avatar, and the chat type fixed to C2C.
        Intent intent = new Intent(this, TUIC2CChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("chatId",chatId);
        bundle.putString("chatName",chatName);
        bundle.putString("faceUrl",faceUrl);
        bundle.putInt("chatType",V2TIMConversation.V2TIM_C2C);
        intent.putExtras(bundle);

        // Posting with the same id replaces an earlier notification that used it, and
        // FLAG_CANCEL_CURRENT likewise replaces any pending intent with the same request code, so
        // its extras are fresh.
        mNotificationManager.notify(PushID,
                builder.setContentTitle(chatName)
                        .setContentText(msg)
                        .setWhen(System.currentTimeMillis())
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                        .setDefaults(Notification.DEFAULT_SOUND)
                        .setAutoCancel(true)
                        .setContentIntent(PendingIntent.getActivity(context, PushID, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                        .build());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initData() {
        super.initData();
        // Old log files are deleted and the sound helper is prepared before the user request, so
        // both are ready when later events arrive.
        FileUtils.DeleteOverdueLogFile();
        soundPoolUtil = SoundPoolUtil.getInstance();
        soundPoolUtil.init();
        mViewModel.getUserInfo();
    }

    @Override
    public void returnUserInfo(UserInfoBean userInfoBean) {
        // The user is saved before anything else because returnImUserSign reads it back from
        // storage to build the IM login.
        MmkvUtils.saveUserBean(ConfigConstants.USER.USER_BEAN.name(),userInfoBean);

        // A sex of 0 sends the user to sex selection and finishes this screen; the early return
        // skips every request and the timer below.
        if (userInfoBean.getSex() == 0) {
            ARouter.getInstance().build("/usermodule/route/SELECT_SEX").navigation();
            this.finish();
            return;
        }

        // 设置显示已读
        TUIChatConfigs.getConfigs().getGeneralConfig().setShowRead(true);

        // 每日第一次进入APP送金币
        if (isTodayFirstLogin() && userInfoBean.getSex() == 1) {
            mViewModel.todayFirstLogin();
        }

        mViewModel.getNotice();

        mViewModel.checkUpdate();

        mViewModel.getMyHelloTemplate();

        mViewModel.getMsgHello();

        mViewModel.getSystemHelloTemplate();

        // False here marks the first login, so the successful callback posts code 1103.
        mViewModel.getImUserSign(false);

        mViewModel.getCustomerList();

        mViewModel.imFilterList();

        BaseApplication.getApplication().setJPushAlias(String.valueOf(userInfoBean.getIdcard()));

        startTimer();
    }

    /**
     * Disposing any earlier subscription first keeps repeated returnUserInfo calls from stacking
     * several timers. The first poll fires after 60 seconds, not immediately, and the view model
     * is called on the main thread.
     */
    private void startTimer() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        disposable = Observable.interval(60, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {

                        mViewModel.friendOnlineNotification();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are only printed; after an error the interval stops and is not
                        // restarted until startTimer runs again.
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void returnNoticeMsg(String text) {
        // Dialogs are shown only while the activity is alive, and an empty notice shows nothing.
        if (!isFinishing() && !isDestroyed()) {
            if (TextUtils.isEmpty(text)) return;
            new NoticeDialogFragment(text, () -> { }).show(getSupportFragmentManager());
        }
    }

    /**
     *  当天第一次登陆
     */
    @Override
    public void returnTodayFirstLogin() {
        AddGoldDialog addGoldDialog = new AddGoldDialog();
        addGoldDialog.show(getSupportFragmentManager());
        // Saving the first-login mark after the dialog opens is what makes isTodayFirstLogin
        // return false for the next two hours.
        MmkvUtils.saveFirstToday();
    }

    /**
     * 使用签名登录IM并设置个人资料
     */
    @Override
    public void returnImUserSign(String imUserSign, boolean isResume) {
        UserInfoBean userInfoBean = MmkvUtils.getUserBean(ConfigConstants.USER.USER_BEAN.name());
        // The IM user id is the stored idcard turned into a string, and the signature comes from
        // the server request.
        TUIKit.login("" + userInfoBean.getIdcard(), imUserSign, new TUIKitCallBack() {
            @Override
            public void onSuccess() {
                V2TIMUserFullInfo v2TIMUserFullInfo = new V2TIMUserFullInfo();
                v2TIMUserFullInfo.setFaceUrl(userInfoBean.getHeadImg());
                v2TIMUserFullInfo.setNickname(userInfoBean.getNickName());
                // On success the IM profile gets the stored avatar and nickname, and the listener
                // is added so that conversation changes reach EventBus.
                V2TIMManager.getInstance().setSelfInfo(v2TIMUserFullInfo, null);
                V2TIMManager.getConversationManager().addConversationListener(conversationListener);

                if (!isResume) {
                    EventBus.getDefault().post(new EventEntity(1103));
                }
            }
        });
    }

    /**
     * 设置未读消息显示
     */
    private void setUnreadMsg(Long unReadCount) {
        // Worked values: 0 clears the badge on bottom item 2, 150 shows "99+", and 42 shows "42".
        if (unReadCount.intValue() == 0) {
            mBinding.bbl.getBottomItem(2).setUnreadNum(0);

        } else if (unReadCount.intValue() > 99) {
            mBinding.bbl.getBottomItem(2).setUnreadNum("99+");

        } else {
            mBinding.bbl.getBottomItem(2).setUnreadNum("" + unReadCount.intValue());
        }
    }


    /**
     * 检查版本更新
     * @param updateBean
     */
    @Override
    public void returnUpdateInfo(UpdateBean updateBean) {
        if (!isFinishing() && !isDestroyed()) { // Activity 未销毁
            int currentVersionCode = AppUtils.getAppInfo().getVersionCode();
            // The version code arrives as a string; non-numeric text makes Integer.valueOf throw.
            // With current 12 and new 13 the dialog opens, while 13 against 13 returns early.
            int newVersionCode = Integer.valueOf(updateBean.getVersionCode());
            // 当前版本小于新版本，需要更新
            if (currentVersionCode >= newVersionCode) return;
            UpdateDialog updateDialog = new UpdateDialog(updateBean);
            updateDialog.show(getSupportFragmentManager());
        }
    }

    @Override
    public void returnfriendOnlineNotification(List<FriendOnlineBean> friendOnlineBeans) {
        // The early return is needed because with an empty list the substring below would be given
        // an end index of -1 and throw.
        if (friendOnlineBeans.isEmpty()) return;
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < friendOnlineBeans.size(); i++) {
            stringBuilder.append(friendOnlineBeans.get(i).getNickName());
            stringBuilder.append("、");
        }
        String names = stringBuilder.toString();
        // The names are joined with "、", and the substring drops the final separator: A and B
        // build "A、B、", which shows as "A、B".
        Toast.makeText(getApplicationContext(),"您的好友" + names.substring(0,names.length() - 1) + "已上线",Toast.LENGTH_LONG).show();
    }

    /**
     * 判断是否为今日第一次登陆
     */
    private boolean isTodayFirstLogin() {
        long currentTime = System.currentTimeMillis();
        // currentTime is passed as the argument; if the call returns that same value, the method
        // treats this as a first login.
        long saveTime = MmkvUtils.getFirstToday(currentTime);
        if (currentTime == saveTime) {
            return true;
        }
        // Otherwise it is a first login only when more than two hours (7,200,000 ms) have passed:
        // a mark at 10:00 checked at 12:30 returns true, while one checked at 11:30 returns false.
        if (currentTime - saveTime > 2 * 60 * 60 * 1000) {
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A non-empty stored underage password makes the password dialog appear on every resume,
        // and the isShowing check stops a second show while it is open.
        if (!TextUtils.isEmpty(MmkvUtils.get(ConfigConstants.USER.UNDERAGE_PASSWORD.name(), ""))) {
            if (dialogFragment == null) {
                dialogFragment = new UnderagePasswordDialogFragment();
            }
            if (!dialogFragment.isShowing()) {
                dialogFragment.show(getSupportFragmentManager());
            }
        }

        // If the IM session was lost, the signature is fetched again with isResume true, so code
        // 1103 is not posted a second time.
        if (!TUILogin.isUserLogined()) {
            mViewModel.getImUserSign(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded to every fragment the support manager currently holds, including
        // pages other than the one on screen.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener and disposing the timer here stop IM callbacks and polling from
        // reaching this activity after it is destroyed.
        V2TIMManager.getConversationManager().removeConversationListener(conversationListener);
        if (disposable != null) {
            disposable.dispose();
        }
    }

}
