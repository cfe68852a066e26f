package com.velmevio.aw3dsjhddt.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.velmevio.aw3dsjhddt.R;
import com.velmevio.aw3dsjhddt.activity.LoginActivity;
import com.velmevio.aw3dsjhddt.activity.RegisterActivity;
import com.velmevio.aw3dsjhddt.event.LoginSucceedEvent;
import com.yndu.net.CacheUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import standin.StandInServer;
import testsupport.Wait;

/** J6: the login and register screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {

    /** Counts the LoginSucceedEvents posted while registered. */
    public static class Listener {
        final AtomicInteger count = new AtomicInteger();

        @Subscribe
        public void on(LoginSucceedEvent event) {
            count.incrementAndGet();
        }
    }

    private final Listener listener = new Listener();

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void tearDown() {
        if (EventBus.getDefault().isRegistered(listener)) EventBus.getDefault().unregister(listener);
        for (ActivityController<?> controller : opened) controller.destroy();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    static void fill(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loginRefusesEmptyFieldsShowsServerMessageThenLogsIn() {
        EventBus.getDefault().register(listener);
        LoginActivity activity = open(LoginActivity.class, null);
        click(activity, R.id.bt_login);
        assertEquals("请输入帐号", ShadowToast.getTextOfLatestToast());
        fill(activity, R.id.et_account, "demo");
        click(activity, R.id.bt_login);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        fill(activity, R.id.et_password, "wrong1");
        click(activity, R.id.bt_login);
        Wait.until(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(CacheUtils.isLogin());
        assertFalse(activity.isFinishing());

        fill(activity, R.id.et_password, "demo123");
        click(activity, R.id.bt_login);
        Wait.until(activity::isFinishing);
        assertTrue(CacheUtils.isLogin());
        assertEquals("demo", CacheUtils.getUserPassword().getUserName());
        assertEquals("demo", CacheUtils.getLoginData().getUserName());
        assertEquals(1, listener.count.get());
    }

    @Test
    public void registerMakesAnAccountThatLogsInAndClosesBothScreens() {
        EventBus.getDefault().register(listener);
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.tv_register);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());

        RegisterActivity register = open(RegisterActivity.class, next);
        String name = "user" + System.nanoTime();
        fill(register, R.id.et_account, name);
        fill(register, R.id.et_password, "123");
        click(register, R.id.bt_register);
        Wait.until(() -> "账号不能为空，密码至少6位".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(CacheUtils.isLogin());

        fill(register, R.id.et_password, "secret1");
        click(register, R.id.bt_register);
        Wait.until(register::isFinishing);
        assertTrue(login.isFinishing());
        assertEquals(name, CacheUtils.getLoginData().getUserName());
        assertEquals(1, listener.count.get());

        // the same name cannot be registered twice; the new account logs in from the login screen
        CacheUtils.exitLogin();
        RegisterActivity again = open(RegisterActivity.class, null);
        fill(again, R.id.et_account, name);
        fill(again, R.id.et_password, "secret1");
        click(again, R.id.bt_register);
        Wait.until(() -> "账号已存在".equals(ShadowToast.getTextOfLatestToast()));
        LoginActivity relogin = open(LoginActivity.class, null);
        assertEquals(name, ((EditText) relogin.findViewById(R.id.et_account)).getText().toString());
        fill(relogin, R.id.et_password, "secret1");
        click(relogin, R.id.bt_login);
        Wait.until(relogin::isFinishing);
        assertTrue(CacheUtils.isLogin());
    }
}
