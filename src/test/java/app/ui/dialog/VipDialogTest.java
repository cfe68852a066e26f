/*
 * Drives the non-member prompt dialog through its three paths against the local StandInServer:
 * logged out, logged in, and a paying member who logs in from it. Each test shows a fresh dialog
 * on a plain host activity, taps a button by id, and reads the screens it starts from the host's
 * queue of started intents. Robolectric records those intents but does not launch them, so the
 * tests build the login screen themselves and fill it in. Login state is shared through
 * CacheUtils, which the tests set and clear directly so that the dialog sees the state each path
 * needs.
 */
package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.velmevio.aw3dsjhddt.R;
import com.velmevio.aw3dsjhddt.activity.LoginActivity;
import com.velmevio.aw3dsjhddt.ui.me.PayActivity;
import com.yndu.net.CacheUtils;
import com.yndu.net.HttpUtils;
import com.yndu.net.common.CommonApiService;
import com.yndu.net.common.dto.CreateOrderDto;
import com.yndu.net.common.dto.RegisterUserDto;
import com.yndu.net.common.vo.LoginVO;
import com.yndu.net.constants.PayTypeEnum;

import net.ellazo.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;
import testsupport.Wait;

/**
 * The non-member prompt sends a logged-out user to login and then to pay, a logged-in one to
 * pay; a member who logs in from it is told so.
 */
@RunWith(RobolectricTestRunner.class)
public class VipDialogTest {

    private AppCompatActivity host;
    /**
     * Every activity the test builds, kept so tearDown can run each one through pause, stop and
     * destroy.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() {
        // Each test needs the server running before any login or order call.
        StandInServer.start();
        host = start(AppCompatActivity.class);
    }

    @After
    public void tearDown() {
        // Destroyed screens leave EventBus, as they do in the app.
        for (ActivityController<?> controller : started) controller.pause().stop().destroy();
    }

    private <T extends AppCompatActivity> T start(Class<T> type) {
        // setup() takes the activity through create, start and resume, so its views and listeners
        // are live.
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        started.add(controller);
        return controller.get();
    }

    private VipDialog open() {
        VipDialog dialog = new VipDialog(host);
        dialog.show();
        // Lets the posted show work run before the dialog is checked.
        Wait.idleFor(0);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private Intent nextStarted() {
        // Each call removes one intent from the host's queue and returns null once none are left.
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void loggedOut_goesToLogin_thenToPayAfterLogin() {
        VipDialog dialog = open();
        // While logged out, the join button opens login and keeps the dialog up so it can carry on
        // after the login.
        dialog.findViewById(R.id.involle).performClick();
        Wait.idleFor(0);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(dialog.isShowing());

        // The queued login intent is not launched by Robolectric, so the screen is built directly.
        LoginActivity login = start(LoginActivity.class);
        login.viewBinding.accountInput.setText("demo");
        login.viewBinding.passwordInput.setText("demo123");
        login.viewBinding.loginButton.performClick();
        // Login goes over the network, so the test waits up to 15 s for the dialog to react to the
        // result by closing.
        Wait.until(() -> !dialog.isShowing(), 15_000);
        assertTrue(login.isFinishing());
        // After a successful login, the dialog sends the user on to pay from the host.
        assertEquals(PayActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void loggedIn_goesStraightToPay_closeOnlyCloses() {
        // Logs in directly through the API and caches the result, so the dialog opens in the
        // logged-in state.
        LoginVO data = ApiClient.createApiService().login(new RegisterUserDto("demo", "demo123")).blockingFirst().getData();
        CacheUtils.setLoginData(data);

        VipDialog closed = open();
        closed.findViewById(R.id.iv_close).performClick();
        assertFalse(closed.isShowing());
        // Closing only dismisses: nothing is started.
        assertNull(nextStarted());

        VipDialog dialog = open();
        dialog.findViewById(R.id.involle).performClick();
        Wait.idleFor(0);
        // A logged-in user goes straight to pay, with no toast and the dialog closed.
        assertFalse(dialog.isShowing());
        assertEquals(PayActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void memberLoggingIn_isToldAlreadyVip_noPay() {
        CommonApiService api = HttpUtils.getInstance().getService(CommonApiService.class);
        // nanoTime keeps the name unique, so registering never clashes with an account from an
        // earlier run.
        String user = "vip" + System.nanoTime();
        assertTrue(api.register(new RegisterUserDto(user, "secret1")).success());
        CacheUtils.setLoginData(api.login(new RegisterUserDto(user, "secret1")).getData());
        // Paying for an order on the server turns the new user into a member; logging out then
        // makes the dialog start from the logged-out path.
        StandInServer.markPaid(api.createOrder(new CreateOrderDto(1, PayTypeEnum.ALIPAY_APP)).getData().getOrderNo());
        CacheUtils.exitLogin();

        VipDialog dialog = open();
        dialog.findViewById(R.id.involle).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        LoginActivity login = start(LoginActivity.class);
        login.viewBinding.accountInput.setText(user);
        login.viewBinding.passwordInput.setText("secret1");
        login.viewBinding.loginButton.performClick();
        Wait.until(() -> !dialog.isShowing(), 15_000);
        // A member who logs in from the dialog gets only the already-member toast, and pay is not
        // opened.
        assertEquals("您已经是会员了", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }
}
