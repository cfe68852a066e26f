/*
 * Checks what LoginActivity and RegisterActivity refuse and what a login saves, in one ordered
 * test against StandInServer. Blank fields are refused with a toast. The server refuses a short
 * password and an existing account, while the register screen stays open and no login is saved.
 * Only then does a real login run, which must finish the screen, save the trimmed user name and
 * post exactly one LoginSucceedEvent.
 */
package com.velmevio.aw3dsjhddt.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.velmevio.aw3dsjhddt.R;
import com.velmevio.aw3dsjhddt.activity.LoginActivity;
import com.velmevio.aw3dsjhddt.activity.RegisterActivity;
import com.velmevio.aw3dsjhddt.event.LoginSucceedEvent;
import com.yndu.net.CacheUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import standin.StandInServer;
import testsupport.Wait;

/** What the login and register screens refuse, and what a login saves and posts. */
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

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    private static void submit(Activity activity, String account, String password, int button) {
        ((EditText) activity.findViewById(R.id.et_account)).setText(account);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(button).performClick();
        // Runs the main looper so toasts from checks done on the click are shown before the caller
        // reads them; server replies can come later, so some submits are followed by a Wait.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void emptyFieldsAndServerRefusalsKeepTheScreensOpenThenLoginSavesAndPosts() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A single space counts as an empty account.
        submit(login, " ", "demo123", R.id.bt_login);
        assertEquals("请输入帐号", ShadowToast.getTextOfLatestToast());
        submit(login, "demo", " ", R.id.bt_login);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // A fresh nanoTime name keeps the account new, so the refusal can only come from the
        // three-character password.
        submit(register, "x" + System.nanoTime(), "123", R.id.bt_register);
        Wait.until(() -> "账号不能为空，密码至少6位".equals(ShadowToast.getTextOfLatestToast()));
        submit(register, "demo", "secret1", R.id.bt_register);
        Wait.until(() -> "账号已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());
        // Neither refusal may leave a login saved.
        assertFalse(CacheUtils.isLogin());

        Listener listener = new Listener();
        EventBus.getDefault().register(listener);
        try {
            // The spaces around the name are dropped before saving, as the user-name check below
            // shows.
            submit(login, " demo ", "demo123", R.id.bt_login);
            Wait.until(login::isFinishing);
            assertTrue(CacheUtils.isLogin());
            assertEquals("demo", CacheUtils.getUserPassword().getUserName());
            assertEquals(1, listener.count.get());
        } finally {
            // Unregistered in finally so the listener receives no events from later tests, even
            // when an assertion fails.
            EventBus.getDefault().unregister(listener);
        }
    }
}
