/*
 * Robolectric tests that start from the manifest's launcher activity and drive the login,
 * registration and main screens against an AppServer on port 8088. They check toasts, view text,
 * started routes, MMKV values, dialogs, notifications and EventBus events. Activities are built
 * through start, which keeps their controllers so that tearDown can destroy whatever is still
 * alive. RxJava computation work waits on a TestScheduler that only tick moves, io work runs
 * inline, and idle alternates that scheduler with the main looper so chained work settles. login
 * registers the test on EventBus just before the main screen opens, so events are recorded only
 * from then on.
 */
package com.weltaVo.module_host;

import static com.tencent.imsdk.v2.V2TIMMessage.*;
import static org.junit.Assert.*;
import static com.weltaVo.module_host.R.id.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.Intent;
import android.media.SoundPool;
import android.os.*;
import android.view.*;
import android.widget.*;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.tuikit.TUIKit;
import com.galtalio.module_user.activity.LoginActivity;
import com.google.gson.Gson;
import com.tank.libdatarepository.bean.GiftBean;
import com.tencent.imsdk.v2.*;
import com.tencent.mm.opensdk.channel.a.b;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.blankj.utilcode.util.SPUtils;
import com.tencent.qcloud.tuicore.TUILogin;
import com.weltaVo.lib_data.entity.eventbus.EventEntity;
import com.weltaVo.lib_net.RetrofitClient;
import com.weltaVo.libbasecoreui.BaseApplication;
import com.weltaVo.libbasecoreui.constants.ConfigConstants.*;
import com.weltaVo.libbasecoreui.dialog.UnderagePasswordDialogFragment;
import com.weltaVo.libbasecoreui.utils.*;
import com.weltaVo.libbasecoreui.widget.BottomBarLayout;
import com.weltaVo.module_host.activity.MainActivity;
import com.weltaVo.module_host.wxapi.WXEntryActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.*;

import java.io.File;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import standin.AppServer;

/** The screens' jobs from the app's start, on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * JUnit makes a new AppTest for every test, so each test gets its own server. tearDown stops
     * it before the next test binds the same port.
     */
    private final AppServer server = new AppServer(8088);
    /**
     * Returned for every computation scheduler, so timers such as the code button's 60-second
     * countdown and the once-a-minute friend check move only when tick advances it.
     */
    private final TestScheduler clock = new TestScheduler();
    /**
     * Every activity built by start, in order. destroy and tearDown look activities up here, so an
     * activity not built by start is never destroyed by them.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    /**
     * Events received through on since login registered this test. mainEvents clears the list so
     * it can look only at later posts.
     */
    private final List<EventEntity> events = new ArrayList<>();

    public AppTest() throws Exception {
        // Installed in the constructor, before any activity asks RxJava for a scheduler. The io
        // handler makes io work run at once on the calling thread, so a request started by a tap
        // has finished when the tap returns.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // CommonUtils keeps the last click time in a static field that outlives a test. Zeroing it
        // keeps one test's taps from counting against the next test's first tap.
        ReflectionHelpers.setStaticField(CommonUtils.class, "lastClickTime", 0L);
        SPUtils.getInstance("mmkv").clear(); // utilcode keeps it across the tests' apps
    }

    @After
    public void tearDown() {
        // Activities a test already destroyed are skipped by destroy, so none goes through destroy
        // twice.
        controllers.forEach(c -> destroy(c.get()));
        // Tests that never reached login never registered, and in that case EventBus only logs
        // that the subscriber was not registered.
        EventBus.getDefault().unregister(this);
        TUIKit.logout();
        // Removes the scheduler handlers, so the next test's constructor installs them again
        // against a new clock.
        RxJavaPlugins.reset();
        server.stop();
    }

    @Subscribe
    public void on(EventEntity event) {
        events.add(event);
    }

    private boolean posted(int code) {
        return events.stream().anyMatch(e -> e.getCode() == code);
    }

    private void post(int code, Object data, Object tag) {
        // Posted on the default bus, which also reaches this test's on method once it is
        // registered. idle then lets the receivers' follow-up work run before the caller asserts.
        EventBus.getDefault().post(new EventEntity(code, data, tag));
        idle();
    }

    private <T extends Activity> T start(Intent intent) throws Exception {
        // The activity class is read from the intent's component, so the intent must name one, as
        // launcher and started-activity intents do. setup runs create, start, post-create and
        // resume, and makes the activity visible.
        ActivityController<T> c = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        controllers.add(c.setup());
        // Lets requests, dialogs and timers begun during setup settle before the activity is
        // returned.
        idle();
        return c.get();
    }

    /** The manifest's LAUNCHER activity. */
    static Intent launcher() {
        // Queries the package manager for the main and launcher intent within this package, then
        // points the intent at the activity it resolves to. Tests therefore start whichever
        // activity the manifest declares.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        return intent.setClassName(app(), app().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
    }

    private void destroy(Activity activity) {
        // Only this activity's controller is driven through pause, stop and destroy, and only
        // while it is not yet destroyed, so a test's own destroy and tearDown's later call never
        // repeat the lifecycle.
        controllers.stream().filter(c -> c.get() == activity && !activity.isDestroyed()).forEach(c -> c.pause().stop().destroy());
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static Intent next() {
        // Removes the start it returns, so each call sees a different one, and null comes back
        // once none is left.
        return shadowOf(app()).getNextStartedActivity();
    }

    private static void assertOpened(String route) throws Exception {
        // Compares the @Route path of the started class; for example, SelectSexScreen gives
        // /usermodule/route/SELECT_SEX.
        assertEquals(route, Class.forName(next().getComponent().getClassName()).getAnnotation(Route.class).path());
    }

    /** A tap a second after the last; returns the latest toast. */
    private String click(Activity activity, int id) {
        // Moving the system clock one second first lets each tap pass the repeated-tap check.
        // weChatLogin shows that check rejecting a direct second performClick made with no time
        // passed.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        activity.findViewById(id).performClick();
        idle();
        return toast();
    }

    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // A toast with its own view is read from its android.R.id.message TextView. Otherwise
        // Robolectric's recorded text is used, which is null when no toast was shown since the
        // last reset.
        return toast == null || toast.getView() == null ? ShadowToast.getTextOfLatestToast()
                : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void tick(int seconds) {
        // Moves only the RxJava computation clock; Android's system clock stays where click left
        // it.
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
        idle();
    }

    private void idle() {
        // Three passes, because each side can queue work for the other: an Rx timer can post to
        // the main looper, whose handler can start further Rx work. A chain deeper than three
        // passes stays pending.
        for (int i = 0; i < 3; i++) {
            clock.triggerActions();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void assertForm(Activity login, int code, int pwd) {
        assertEquals(code, login.findViewById(ll_code_login).getVisibility());
        assertEquals(pwd, login.findViewById(ll_pwd_login).getVisibility());
    }

    /** Logs in with the password 123456; returns the screen opened. */
    private <T extends Activity> T login(String phone) throws Exception {
        // Starts from the launcher, switches to the password form, accepts the agreement and logs
        // in. The phone must already have the password 123456 on the server, as 13800000001 does
        // or as registersAfterChecksInOrder sets up.
        Activity login = start(launcher());
        click(login, tv_pwd_login);
        type(login, et_phone, phone);
        type(login, et_pwd, "123456");
        click(login, iv_check);
        click(login, tv_login);
        // Registered after the login tap but before the main activity is built, so events that the
        // main screen posts while starting, such as 1103, are recorded.
        EventBus.getDefault().register(this);
        return start(next());
    }

    /** Another phone logs in by SMS code; returns its token. */
    private String newUser(String phone) {
        // Copied into a HashMap because Map.of gives an unmodifiable map and the code is added
        // below.
        Map<String, Object> map = new HashMap<>(Map.of("mobile", phone, "resType", 1));
        RetrofitClient.api().sendCode(map).blockingFirst();
        // The server keeps the last code sent to each phone; sendCode has already finished, since
        // blockingFirst waits for its answer.
        map.put("code", server.codes.get(phone));
        // A phone unknown to the server becomes a new user here, which mainStartUpRules and
        // mainFriendsOnlineEveryMinute rely on.
        return RetrofitClient.api().registerOrLogin(map).blockingFirst().getData().getAccessToken();
    }

    /**
     * A new phone logs in by code. The button counts down from 60 seconds, the token is saved, and
     * the next launch fills in the phone that was used.
     */
    @Test
    public void codeLoginFromLauncherThenPrefill() throws Exception {
        Activity login = start(launcher());
        assertEquals("手机号登录", text(login, tv_title));
        assertForm(login, View.VISIBLE, View.GONE);
        type(login, et_phone, "13900000002");
        click(login, tv_get_code);
        assertEquals("60秒", text(login, tv_get_code));
        // After sixty seconds on the Rx clock, the countdown text gives way to the label again.
        tick(60);
        assertEquals("获取验证码", text(login, tv_get_code));
        type(login, et_auth_code, server.codes.get("13900000002"));
        click(login, iv_check);
        click(login, tv_login);
        assertTrue(login.isFinishing());
        assertOpened("/usermodule/route/SELECT_SEX"); // a new user has sex 0
        assertFalse(MmkvUtils.get(COMMON.ACCESS_TOKEN.name(), "").isEmpty());
        assertEquals("13900000002", text(start(launcher()), et_phone));
    }

    /**
     * The login checks run in this order: agreement, phone, code length, then the server's check.
     * For example, 123 fails as malformed, while 1234 reaches the server and is refused.
     */
    @Test
    public void codeLoginChecksInOrder() throws Exception {
        Activity login = start(launcher());
        assertEquals("请先阅读并同意相关协议", click(login, tv_login));
        click(login, iv_check);
        assertEquals("请输入手机号", click(login, tv_login));
        type(login, et_phone, "13800000001");
        type(login, et_auth_code, "123");
        assertEquals("请输入正确的验证码", click(login, tv_login));
        type(login, et_auth_code, "1234");
        assertEquals("验证码错误", click(login, tv_login));
        assertFalse(login.isFinishing());
    }

    /**
     * loginType 2 opens the password form first, and the two links switch between the forms. The
     * password reaches the server only after a missing one has been caught locally.
     */
    @Test
    public void passwordLoginAndSwitchingForms() throws Exception {
        Activity login = start(new Intent(app(), LoginActivity.class).putExtra("loginType", 2));
        assertEquals("账号密码登录", text(login, tv_title));
        assertForm(login, View.GONE, View.VISIBLE);
        click(login, tv_code_login);
        assertForm(login, View.VISIBLE, View.GONE);
        click(login, tv_pwd_login);
        assertForm(login, View.GONE, View.VISIBLE);
        type(login, et_phone, "13800000001");
        click(login, iv_check);
        assertEquals("请输入密码", click(login, tv_login));
        type(login, et_pwd, "654321");
        assertEquals("账号或密码错误", click(login, tv_login));
        type(login, et_pwd, "123456");
        click(login, tv_login);
        assertOpened("/route/common/MainActivity");
    }

    /**
     * WeChat login. Taps are checked for the agreement and for doubled taps, and the OAID is
     * cleared once the agreement is accepted. The WeChat answer is then delivered by starting
     * WXEntryActivity directly.
     */
    @Test
    public void weChatLogin() throws Exception {
        Activity login = start(launcher());
        assertEquals("请先阅读并同意相关协议", click(login, tv_wechat));
        ShadowToast.reset();
        login.findViewById(tv_wechat).performClick(); // a fast second tap is ignored
        assertNull(toast());
        // Set to a known value so the test can see it being reset.
        BaseApplication.oaid = "old";
        click(login, iv_check);
        // Polls for at most 100 × 20 ms, that is two seconds.
        for (int i = 0; i < 100 && BaseApplication.oaid != null; i++) Thread.sleep(20); // Umeng has none here
        assertNull(BaseApplication.oaid);
        // Granted before the tap so that it gets as far as the WeChat check, which fails because
        // no WeChat is installed.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals("请安装微信", click(login, tv_wechat));
        // By then the activation report has reached the server, and its stored body names a
        // devCode.
        assertTrue(server.data.get("activation").toString().contains("devCode"));
        SendAuth.Resp resp = new SendAuth.Resp(); // WeChat answers through WXEntryActivity
        resp.code = "wx-auth-code";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The token, the sender package and the checksum are the fields the SDK checks in
        // handleIntent before it calls onResp.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        bundle.putString("_mmessage_appPackage", "com.tencent.mm");
        bundle.putByteArray("_mmessage_checksum", b.a(null, 0, "com.tencent.mm"));
        // WXEntryActivity posts the code as a WxLoginEvent. The login screen, still alive, logs in
        // with it and opens sex selection for the new user.
        start(new Intent(login, WXEntryActivity.class).putExtras(bundle));
        assertOpened("/usermodule/route/SELECT_SEX");
    }

    /**
     * Links: register and back to login, forgotten password from the password form, and the
     * privacy text opened with WEB_VIEW.PRIVACY_AGREE as its url.
     */
    @Test
    public void loginAndRegisterOpenLinkedScreens() throws Exception {
        Activity login = start(launcher());
        click(login, tv_register);
        Activity register = start(next());
        click(register, tv_to_login);
        assertTrue(register.isFinishing());
        assertOpened("/usermodule/route/USER_LOGIN");
        // The forgotten-password link sits on the password form, so the form is switched first.
        click(login, tv_pwd_login);
        click(login, tv_forget_pwd);
        assertOpened("/usermodule/route/PWD_SET");
        click(login, tv_yszc);
        assertEquals(WEB_VIEW.PRIVACY_AGREE, next().getStringExtra("url"));
    }

    /**
     * After destroy, five seconds on the Rx clock leave the countdown at 60秒, so it no longer
     * updates, and the activity is no longer registered on EventBus.
     */
    @Test
    public void loginDestroyStopsCountdownAndEvents() throws Exception {
        Activity login = start(launcher());
        type(login, et_phone, "13900000002");
        click(login, tv_get_code);
        destroy(login);
        tick(5);
        assertEquals("60秒", text(login, tv_get_code));
        assertFalse(EventBus.getDefault().isRegistered(login));
    }

    /**
     * Registration checks run in this order: phone present, phone format, code, password present,
     * password length, agreement. For example, 23900000002 fails the format check and 12345 fails
     * as too short.
     */
    @Test
    public void registersAfterChecksInOrder() throws Exception {
        Activity login = start(launcher());
        click(login, tv_register);
        Activity register = start(next());
        assertEquals("请输入手机号", click(register, tv_get_code));
        assertEquals("请输入手机号", click(register, tv_confirm));
        type(register, et_phone, "23900000002");
        assertEquals("请输入正确的手机号", click(register, tv_get_code));
        assertEquals("请输入正确的手机号", click(register, tv_confirm));
        type(register, et_phone, "13900000002");
        assertEquals("请输入验证码", click(register, tv_confirm));
        // Any code passes the local check; only the server's code, typed below, completes
        // registration.
        type(register, et_auth_code, "0000");
        assertEquals("请输入密码", click(register, tv_confirm));
        type(register, et_pwd, "12345");
        assertEquals("密码必须大于6位", click(register, tv_confirm));
        type(register, et_pwd, "123456");
        assertEquals("请先阅读并同意相关协议", click(register, tv_confirm));
        click(register, iv_check);
        click(register, tv_get_code);
        assertEquals("60秒", text(register, tv_get_code));
        type(register, et_auth_code, server.codes.get("13900000002"));
        click(register, tv_confirm);
        assertTrue(register.isFinishing() && login.isFinishing());
        assertOpened("/usermodule/route/SELECT_SEX");
        login("13900000002"); // with the password registered
    }

    /**
     * Dialogs are looked up by the fragment tag the main screen gave them.
     */
    private static boolean shown(MainActivity main, String dialog) {
        return main.getSupportFragmentManager().findFragmentByTag(dialog) != null;
    }

    /**
     * First login to the main screen: four pages, the three start-up dialogs, the customer list in
     * MMKV, IM login with event 1103, and removal of old log files.
     */
    @Test
    public void mainStartsUpWithTabs() throws Exception {
        File old = new File(app().getFilesDir(), "log/old.log"), fresh = new File(app().getFilesDir(), "log/new.log");
        old.getParentFile().mkdirs();
        old.createNewFile();
        fresh.createNewFile();
        // Dated four days back, so only old.log is old enough for start-up to delete; new.log,
        // just created, must survive.
        old.setLastModified(System.currentTimeMillis() - 4 * 24 * 3600_000L);
        MainActivity main = login("13800000001");
        ViewPager pager = main.findViewById(view_pager);
        assertEquals(4, pager.getAdapter().getCount());
        assertTrue(shown(main, "AddGoldDialog") && shown(main, "NoticeDialogFragment") && shown(main, "UpdateDialog"));
        assertEquals(server.data.get("customerList").toString(), MmkvUtils.get("customerList", ""));
        assertTrue(TUILogin.isUserLogined() && posted(1103));
        assertFalse(old.exists());
        assertTrue(fresh.exists());

        BottomBarLayout bar = main.findViewById(bbl);
        // Opening the message tab also stores ALERT_AUTO_MSG as false.
        bar.getBottomItem(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertFalse(MmkvUtils.get(COMMON.ALERT_AUTO_MSG.name(), true));
        // Paging with the pager updates the bar's selection as well.
        pager.setCurrentItem(1);
        assertTrue(bar.getBottomItem(1).isSelected() && !bar.getBottomItem(2).isSelected());
        assertEquals(main.getColor(R.color.f6f3ff), main.getWindow().getNavigationBarColor());
    }

    /**
     * The start-up dialogs depend on server data and on the stored FIRST_TODAY time. A user with
     * sex 0 is sent to sex selection instead of the main screen.
     */
    @Test
    public void mainStartUpRules() throws Exception {
        // versionCode 1 keeps the update dialog away and an empty notice keeps the notice dialog
        // away. A FIRST_TODAY value one hour old keeps AddGoldDialog away.
        server.data.getAsJsonObject("checkUpdate").addProperty("versionCode", "1");
        server.data.addProperty("notice", "");
        MmkvUtils.save("FIRST_TODAY", System.currentTimeMillis() - 3600_000L);
        MainActivity main = login("13800000001");
        assertFalse(shown(main, "AddGoldDialog") || shown(main, "NoticeDialogFragment") || shown(main, "UpdateDialog"));
        // At three hours old, the value lets a newly started MainActivity show AddGoldDialog.
        MmkvUtils.save("FIRST_TODAY", System.currentTimeMillis() - 3 * 3600_000L);
        assertTrue(shown(start(new Intent(app(), MainActivity.class)), "AddGoldDialog"));
        MmkvUtils.save(COMMON.ACCESS_TOKEN.name(), newUser("13900000003")); // sex 0
        assertTrue(start(new Intent(app(), MainActivity.class)).isFinishing());
        assertOpened("/usermodule/route/SELECT_SEX");
    }

    /**
     * Online friends are checked once per minute of Rx time. A user who logs in meanwhile is
     * announced once, and nothing is checked after the main screen is destroyed.
     */
    @Test
    public void mainFriendsOnlineEveryMinute() throws Exception {
        MainActivity main = login("13800000001");
        newUser("13900000003");
        tick(60);
        assertEquals("您的好友用户10002已上线", toast());
        ShadowToast.reset();
        tick(60);
        assertNull(toast());
        destroy(main);
        newUser("13900000004");
        tick(60);
        assertNull(toast());
    }

    private Notification notify(int type, String text) {
        V2TIMMessage message = new V2TIMMessage("10009", "小红", "", type, text);
        post(2006, message, null);
        // The notification is looked up by the message's random value, cast to int as its id; the
        // result is null when none was posted.
        return shadowOf(app().getSystemService(NotificationManager.class)).getNotification((int) message.getRandom());
    }

    /**
     * Main-screen EventBus codes, each checked by its effect: 1104 unread count, 2002 gift, 2003
     * alert, 1105 IM re-login, 2006 new message, 1008 logout.
     */
    @Test
    public void mainEvents() throws Exception {
        MainActivity main = login("13800000001");
        TextView messageTab = ((BottomBarLayout) main.findViewById(bbl)).getBottomItem(2);
        // The unread badge shows at most 99+. For example, 100 gives 99+, 5 gives 5, and 0 shows
        // no number.
        post(1104, "100", null);
        assertEquals("消息 99+", messageTab.getText().toString());
        post(1104, "5", null);
        assertEquals("消息 5", messageTab.getText().toString());
        post(1104, "0", null);
        assertEquals("消息", messageTab.getText().toString());

        // A gift to user 10009 goes out as the IM text [礼物]玫瑰, and the conversation change comes
        // back as event 1101.
        post(2002, new Gson().fromJson("{name:'玫瑰'}", GiftBean.class), "10009");
        V2TIMConversation chat = events.stream().filter(e -> e.getCode() == 1101).map(e -> ((List<V2TIMConversation>) e.getData()).get(0)).findFirst().get();
        assertEquals("10009", chat.getUserID());
        assertEquals("[礼物]玫瑰", chat.getLastMessage().getTextElem().getText());

        post(2003, null, null);
        assertTrue(shadowOf(main.getSystemService(Vibrator.class)).isVibrating());
        assertTrue(shadowOf((SoundPool) ReflectionHelpers.getField(SoundPoolUtil.getInstance(), "soundPool"))
                .wasResourcePlayed(R.raw.notice));

        // Cleared so that posted sees only later events. 1105 logs in to IM again without a new
        // 1103.
        events.clear();
        TUIKit.logout();
        post(1105, null, null);
        assertTrue(TUILogin.isUserLogined() && !posted(1103));

        Notification text = notify(V2TIM_ELEM_TYPE_TEXT, "你好");
        assertEquals("小红: 你好", text.extras.get(Notification.EXTRA_TITLE) + ": " + text.extras.get(Notification.EXTRA_TEXT));
        assertEquals("10009", shadowOf(text.contentIntent).getSavedIntent().getStringExtra("chatId"));
        // Image and voice messages get fixed texts instead of their content.
        assertEquals("对方发来了图片", notify(V2TIM_ELEM_TYPE_IMAGE, null).extras.get(Notification.EXTRA_TEXT));
        assertEquals("对方发来了语言", notify(V2TIM_ELEM_TYPE_SOUND, null).extras.get(Notification.EXTRA_TEXT));
        assertFalse(shadowOf(text.contentIntent).isCanceled());
        // With tuiSong set to false, no notification is posted.
        MmkvUtils.save("tuiSong", false);
        assertNull(notify(V2TIM_ELEM_TYPE_TEXT, "你好"));

        // 1008 finishes the main screen, logs out of IM, removes the stored user and opens login.
        post(1008, null, null);
        assertTrue(main.isFinishing() && !TUILogin.isUserLogined());
        assertNull(MmkvUtils.getUserBean(USER.USER_BEAN.name()));
        assertOpened("/usermodule/route/USER_LOGIN");
    }

    /**
     * Records the request code it is given, to show that MainActivity passes activity results on
     * to its fragments.
     */
    public static class Page extends Fragment {
        int requestCode;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            this.requestCode = requestCode;
        }
    }

    /**
     * On resume, the underage password dialog is shown once even though the screen resumed twice,
     * and it closes only with the stored password. Resume also logs in to IM again, and activity
     * results reach fragments.
     */
    @Test
    public void mainResumeAndResults() throws Exception {
        MmkvUtils.save(USER.UNDERAGE_PASSWORD.name(), "1234");
        MainActivity main = login("13800000001");
        main.onResume();
        idle();
        List<Fragment> dialogs = main.getSupportFragmentManager().getFragments();
        dialogs.removeIf(f -> !(f instanceof UnderagePasswordDialogFragment));
        assertEquals(1, dialogs.size()); // not stacked on the second resume
        AlertDialog alert = (AlertDialog) ((UnderagePasswordDialogFragment) dialogs.get(0)).getDialog();
        // Confirming with an empty field is refused with 密码错误, and the dialog stays open.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("密码错误", toast());
        ((EditText) alert.findViewById(android.R.id.edit)).setText("1234");
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(((UnderagePasswordDialogFragment) dialogs.get(0)).isShowing());

        TUIKit.logout();
        main.onResume();
        idle();
        assertTrue(TUILogin.isUserLogined());

        Page page = new Page();
        // commitNow adds the fragment at once, so it is attached before the result arrives.
        main.getSupportFragmentManager().beginTransaction().add(page, "page").commitNow();
        main.startActivityForResult(new Intent(), 7);
        // The started intent is fed back as the result for request 7.
        shadowOf(main).receiveResult(next(), Activity.RESULT_OK, null);
        assertEquals(7, page.requestCode);
    }

    /** README's start: the stand-in server and the LAUNCHER activity; prints what it shows. */
    @RunWith(RobolectricTestRunner.class)
    public static class Host {
        /**
         * Prints the text, or the bracketed hint, of every visible TextView on the launcher
         * screen.
         */
        @Test
        public void start() throws Exception {
            AppServer server = new AppServer(8088);
            Intent intent = launcher();
            print(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get().getWindow().getDecorView());
            server.stop();
        }

        /**
         * Walks the view tree depth first; empty fields print their hint in brackets, and hidden
         * or non-text views are skipped.
         */
        private static void print(View view) {
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
            } else if (view instanceof TextView && view.isShown()) {
                TextView text = (TextView) view;
                System.out.println(text.length() > 0 ? text.getText() : "[" + text.getHint() + "]");
            }
        }
    }
}
