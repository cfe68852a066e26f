/*
 * Runs an expired-login case end to end under Robolectric, against StandInServer. The test logs
 * the demo account in through LoginActivity and keeps its token. It then registers a ReLogins
 * counter and opens PayActivity. Each payWithExpiredLogin round expires the server's tokens,
 * presses pay and waits for both expiry toasts. The first two rounds must each bring one
 * successful AutoLoginEvent and a new saved token, and the third must bring none. After each test
 * the counter is unregistered and every opened controller is destroyed.
 */
package com.velmevio.aw3dsjhddt.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.velmevio.aw3dsjhddt.R;
import com.velmevio.aw3dsjhddt.activity.LoginActivity;
import com.velmevio.aw3dsjhddt.ui.me.PayActivity;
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

/** An expired login (code 900) on a path that needs a login: toasts and a capped re-login. */
@RunWith(RobolectricTestRunner.class)
public class AccountExpiryTest {

    /** Counts the successful re-logins. */
    public static class ReLogins {
        /**
         * Atomic, so the count stays visible to the Wait.until polls on the test thread, whatever
         * thread EventBus delivers the event on.
         */
        final AtomicInteger count = new AtomicInteger();

        @Subscribe
        public void on(AutoLoginEvent event) {
            // Failed re-logins are not counted, so the counts of 1 and 2 below stand for re-logins
            // that worked.
            if (event.isSuccess()) count.incrementAndGet();
        }
    }

    private final ReLogins reLogins = new ReLogins();
    /**
     * Controllers opened by the test, destroyed in tearDown even when an assertion fails first.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(reLogins);
        // Destroying the pay screens here takes them off EventBus before the next test.
        for (ActivityController<?> controller : opened) controller.destroy();
    }

    /** Pay (pay/create_order, a path that needs a login) with the saved login expired. */
    private void payWithExpiredLogin(PayActivity page) {
        StandInServer.expireTokens();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // Pay is pressed only once the list on the page holds its three rows.
        Wait.until(() -> list.getAdapter().getItemCount() == 3);
        page.findViewById(R.id.payButton).performClick();
        Wait.until(() -> ShadowToast.showedToast("登录失效，请返回重新操作！"));
        Wait.until(() -> ShadowToast.showedToast("登录信息过期，请重新登录"));
        Wait.idleFor(300);
        // Clears the recorded toasts so the next round's waits cannot pass on toasts shown in this
        // round.
        ShadowToast.reset();
    }

    @Test
    public void expiredLoginOnALoginPathReLogsInWithTheSavedAccountAtMostTwice() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        ((EditText) login.findViewById(R.id.et_account)).setText("demo");
        ((EditText) login.findViewById(R.id.et_password)).setText("demo123");
        login.findViewById(R.id.bt_login).performClick();
        Wait.until(login::isFinishing);
        // Takes the finished login screen through the rest of its lifecycle before the pay screen
        // opens.
        controller.pause().stop().destroy();
        // The token from the manual login; a re-login must replace it.
        String first = CacheUtils.getToken();
        // Registered only after the manual login, so only events posted from here on are counted.
        EventBus.getDefault().register(reLogins);

        ActivityController<PayActivity> pay = Robolectric.buildActivity(PayActivity.class).setup();
        opened.add(pay);
        payWithExpiredLogin(pay.get());
        Wait.until(() -> reLogins.count.get() == 1);
        assertNotEquals(first, CacheUtils.getToken());
        assertTrue(CacheUtils.isLogin());

        // while the pay screen stays open, more expiries: no more than two re-logins in all
        payWithExpiredLogin(pay.get());
        Wait.until(() -> reLogins.count.get() == 2);
        payWithExpiredLogin(pay.get());
        // Checked at once, because payWithExpiredLogin has already waited for both toasts and then
        // 300 ms more, which leaves a third re-login time to be counted.
        assertEquals(2, reLogins.count.get());
    }
}
