package com.weltaVo.module_host;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.tuikit.TUIKit;
import com.galtalio.module_user.R;
import com.galtalio.module_user.activity.LoginActivity;
import com.weltaVo.lib_net.RetrofitClient;
import com.weltaVo.libbasecoreui.utils.CommonUtils;
import com.weltaVo.module_host.activity.MainActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.AppServer;

/** Runs the app under Robolectric against the stand-in server; Rx timers run on a test clock. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected AppServer server;
    protected final TestScheduler clock = new TestScheduler();
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        ReflectionHelpers.setStaticField(CommonUtils.class, "lastClickTime", 0L);
        server = new AppServer(8088);
    }

    @After
    public void tearDown() {
        controllers.forEach(c -> destroy(c.get()));
        TUIKit.logout();
        RxJavaPlugins.reset();
        server.stop();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts what the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T start(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        controllers.add(Robolectric.buildActivity(type, intent).setup());
        idle();
        return (T) controllers.get(controllers.size() - 1).get();
    }

    /** Starts the manifest's LAUNCHER activity. */
    protected <T extends Activity> T launch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        return start(intent.setClassName(app(), app().getPackageManager().resolveActivity(intent, 0).activityInfo.name));
    }

    protected void destroy(Activity activity) {
        for (ActivityController<?> c : controllers) {
            if (c.get() == activity && !activity.isDestroyed()) c.pause().stop().destroy();
        }
    }

    /** The next screen the app started. */
    protected static Intent next() {
        return shadowOf(app()).getNextStartedActivity();
    }

    protected static void assertOpened(String route) throws Exception {
        assertEquals(route, Class.forName(next().getComponent().getClassName()).getAnnotation(Route.class).path());
    }

    /** A tap, a second after the last one. */
    protected void click(Activity activity, int id) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        activity.findViewById(id).performClick();
        idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected void tick(int seconds) {
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
        idle();
    }

    protected void idle() {
        clock.triggerActions();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (answers come on other threads). */
    protected void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        if (!condition.getAsBoolean()) throw new AssertionError("timed out; toast: " + toast());
    }

    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null || toast.getView() == null ? ShadowToast.getTextOfLatestToast()
                : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** The seeded user logs in with the password; returns the main screen. */
    protected MainActivity loginSeeded() throws Exception {
        LoginActivity login = launch();
        click(login, R.id.tv_pwd_login);
        type(login, R.id.et_phone, "13800000001");
        type(login, R.id.et_pwd, "123456");
        click(login, R.id.iv_check);
        waitFor(() -> server.requests.size() > 0); // the RSA key
        click(login, R.id.tv_login);
        waitFor(login::isFinishing);
        return start(next());
    }

    /** Another phone logs in by SMS code; returns its token. */
    protected String newUser(String phone) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", phone);
        RetrofitClient.api().sendCode(map).blockingFirst();
        map.put("code", server.codes.get(phone));
        map.put("resType", 1);
        return RetrofitClient.api().registerOrLogin(map).blockingFirst().getData().getAccessToken();
    }
}
