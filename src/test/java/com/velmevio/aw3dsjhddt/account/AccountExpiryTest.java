package com.velmevio.aw3dsjhddt.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.velmevio.aw3dsjhddt.R;
import com.velmevio.aw3dsjhddt.activity.LoginActivity;
import com.velmevio.aw3dsjhddt.activity.VrActivity;
import com.velmevio.aw3dsjhddt.ui.me.FeedbackActivity;
import com.yndu.net.CacheUtils;
import com.yndu.net.event.AutoLoginEvent;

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

/** J6: an expired login (code 900) on a real screen: toast, login screen, capped re-login. */
@RunWith(RobolectricTestRunner.class)
public class AccountExpiryTest {

    /** Counts the successful re-logins. */
    public static class ReLogins {
        final AtomicInteger count = new AtomicInteger();

        @Subscribe
        public void on(AutoLoginEvent event) {
            if (event.isSuccess()) count.incrementAndGet();
        }
    }

    private final ReLogins reLogins = new ReLogins();
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(reLogins);
        for (ActivityController<?> controller : opened) controller.destroy();
    }

    private <T extends Activity> T open(Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Feedback: a request that carries the token. */
    private void sendFeedback() {
        FeedbackActivity page = open(FeedbackActivity.class);
        ((EditText) page.findViewById(R.id.et_content)).setText("hello");
        page.findViewById(R.id.bt_submit).performClick();
        Wait.until(() -> ShadowToast.showedToast("登录信息过期，请重新登录") || page.isFinishing());
    }

    @Test
    public void expiredLoginOpensLoginAndReLogsInWithTheSavedAccountAtMostTwice() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        ((EditText) login.findViewById(R.id.et_account)).setText("demo");
        ((EditText) login.findViewById(R.id.et_password)).setText("demo123");
        login.findViewById(R.id.bt_login).performClick();
        Wait.until(login::isFinishing);
        controller.pause().stop().destroy();
        String first = CacheUtils.getToken();
        EventBus.getDefault().register(reLogins);

        // the VR list asks the server with the expired token
        StandInServer.expireTokens();
        VrActivity vr = open(VrActivity.class);
        Wait.until(() -> reLogins.count.get() >= 1);
        assertTrue(ShadowToast.showedToast("登录信息过期，请重新登录！"));
        assertTrue(ShadowToast.showedToast("登录失效，请返回重新操作！"));
        Intent next = shadowOf(vr).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertNotEquals(first, CacheUtils.getToken());

        // while the VR screen stays open, more expiries: no more than two re-logins in all
        for (int i = 0; i < 2; i++) {
            StandInServer.expireTokens();
            sendFeedback();
            Wait.idleFor(300);
        }
        assertEquals(2, reLogins.count.get());
    }
}
