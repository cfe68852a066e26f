/*
 * Runs the home screen's side drawer against the local server: its login labels, logging in and
 * out, the pages its entries open, and deleting an account. Screens are built from the intents the
 * previous click queued, since Robolectric records started intents but does not launch them.
 * Clicks idle the main looper so that posted work and dialogs appear before checks, and network
 * results are awaited with Wait.until. Login state lives in CacheUtils and is checked both there
 * and through the drawer labels, which update without restarting the home screen.
 */
package com.velmevio.aw3dsjhddt.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.velmevio.aw3dsjhddt.R;
import com.velmevio.aw3dsjhddt.activity.LoginActivity;
import com.velmevio.aw3dsjhddt.activity.MainActivity;
import com.velmevio.aw3dsjhddt.activity.QQActivity;
import com.velmevio.aw3dsjhddt.activity.RegisterActivity;
import com.velmevio.aw3dsjhddt.base.BaseFragment;
import com.velmevio.aw3dsjhddt.ui.me.AboutActivity;
import com.velmevio.aw3dsjhddt.ui.me.FeedbackActivity;
import com.velmevio.aw3dsjhddt.ui.me.UserAgreementActivity;
import com.yndu.net.CacheUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;
import testsupport.Wait;

/** The side drawer of the home screen: login state, log in/out, delete account, its pages. */
@RunWith(RobolectricTestRunner.class)
public class AccountDrawerTest {

    /**
     * Every activity built in a test, destroyed afterwards.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void server() {
        // One server serves the whole class.
        StandInServer.start();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) controller.destroy();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() brings the screen to resumed; a null intent is accepted for screens that need no
        // extras.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the screen the last click started, checking its type. */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    private static void logIn(LoginActivity login, String name, String password) {
        ((EditText) login.findViewById(R.id.et_account)).setText(name);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        click(login, R.id.bt_login);
    }

    private static void pressDialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void drawerLogsInShowsPagesAndLogsOut() {
        MainActivity main = open(MainActivity.class, null);
        // Opening the menu shows the logged-out labels.
        click(main, R.id.btn_menu);
        assertEquals("还未登录？", text(main, R.id.tv_user_name));
        assertEquals("去登录", text(main, R.id.tv_user_level));

        click(main, R.id.btn_login);
        LoginActivity login = next(main, LoginActivity.class);
        logIn(login, "demo", "bad-password");
        // A wrong password gives the error toast and leaves the drawer logged out.
        Wait.until(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("还未登录？", text(main, R.id.tv_user_name));
        logIn(login, "demo", "demo123");
        // A good login closes the login screen, and the drawer shows the ID and the ordinary-user
        // level.
        Wait.until(login::isFinishing);
        assertEquals("ID：demo", text(main, R.id.tv_user_name));
        assertEquals("普通用户", text(main, R.id.tv_user_level));

        // each agreement entry opens the document its label names
        for (int entry : new int[]{R.id.market_agreement, R.id.market_privacy, R.id.market_personal, R.id.market_third}) {
            click(main, entry);
            // The label of the entry and the title of the page it opens must match.
            assertEquals(text(main, entry), text(next(main, UserAgreementActivity.class), R.id.tv_title_center));
        }
        click(main, R.id.side_about_us);
        AboutActivity about = next(main, AboutActivity.class);
        assertEquals(main.getString(R.string.app_name), text(about, R.id.tv_app_name));
        assertEquals("版本号：1.0.0", text(about, R.id.tv_version));
        click(about, R.id.tv_contact);
        // The about page's contact link opens the contact screen.
        next(about, QQActivity.class);
        // the screens stay under what they open, unless the caller asks to close them
        assertFalse(main.isFinishing() || about.isFinishing());
        // Passing true as the last argument finishes the caller after the start.
        about.openActivity(QQActivity.class, null, true);
        assertTrue(about.isFinishing());
        click(main, R.id.side_feedback);
        next(main, FeedbackActivity.class);

        // logout asks first: cancel keeps the login, confirm clears it
        click(main, R.id.btn_login);
        // Cancel keeps the login.
        pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(CacheUtils.isLogin());
        click(main, R.id.btn_login);
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertFalse(CacheUtils.isLogin());
        assertEquals("还未登录？", text(main, R.id.tv_user_name));
        assertEquals("去登录", text(main, R.id.tv_user_level));

        ((BaseFragment<?>) main.getSupportFragmentManager().findFragmentById(R.id.linearLayout)).openActivity(AboutActivity.class, null, true);
        // The fragment's openActivity with true finishes its hosting activity in the same way.
        assertTrue(main.isFinishing());
    }

    @Test
    public void deleteAccountNeedsThePasswordThenDeletesItOnTheServer() {
        MainActivity main = open(MainActivity.class, null);
        // Account deletion needs a login first; logged out it only toasts.
        click(main, R.id.side_controls);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        // a new account, made on the register screen
        click(main, R.id.btn_login);
        LoginActivity login = next(main, LoginActivity.class);
        click(login, R.id.tv_register);
        RegisterActivity register = next(login, RegisterActivity.class);
        // Opening register keeps the login screen open underneath.
        assertFalse(login.isFinishing());
        // nanoTime makes the name unique across runs.
        String name = "gone" + System.nanoTime();
        ((EditText) register.findViewById(R.id.et_account)).setText(name);
        ((EditText) register.findViewById(R.id.et_password)).setText("secret1");
        click(register, R.id.bt_register);
        Wait.until(register::isFinishing);
        // Registering logs the new user in and closes both the register and login screens.
        assertTrue(login.isFinishing());
        assertEquals("ID：" + name, text(main, R.id.tv_user_name));

        click(main, R.id.side_controls);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText password = dialog.findViewById(R.id.input_password);
        // A password of only spaces counts as empty.
        password.setText("  ");
        dialog.findViewById(R.id.tv_comfirm).performClick();
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

        password.setText("wrong12");
        dialog.findViewById(R.id.tv_comfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirm asks again in an AlertDialog; its positive button sends the delete request.
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        Wait.until(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // With a wrong password the server refuses: the dialog stays and the user is still logged
        // in.
        assertTrue(dialog.isShowing() && CacheUtils.isLogin());

        password.setText("secret1");
        dialog.findViewById(R.id.tv_comfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        Wait.until(() -> !dialog.isShowing());
        // The right password deletes the account, closes the dialog and logs out.
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        assertFalse(CacheUtils.isLogin());
        assertEquals("还未登录？", text(main, R.id.tv_user_name));

        // the account is gone on the server
        click(main, R.id.btn_login);
        LoginActivity again = next(main, LoginActivity.class);
        logIn(again, name, "secret1");
        // Logging in with the deleted account's name and password now fails.
        Wait.until(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
    }
}
