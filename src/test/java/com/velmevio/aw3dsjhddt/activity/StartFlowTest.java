/*
 * Launches WelcomeActivity as the home screen would and follows it to the start of MainActivity.
 * setUp starts StandInServer and clears MapConfig.remoteConfig, so each test sees only what its
 * own launches load. Some tests point api.base.url at an unreachable port; tearDown restores it
 * and takes every launched controller down. launch builds and records a controller, and
 * waitForStart polls its shadow for the next started intent. The tests cover the privacy dialog,
 * saved and expired logins, cached configs and the no-network dialog.
 */
package com.velmevio.aw3dsjhddt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.velmevio.aw3dsjhddt.R;
import com.velmevio.aw3dsjhddt.ui.me.UserAgreementActivity;
import com.yndu.net.CacheUtils;
import com.yndu.net.util.SharePreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.ui.dialog.PrivacyDialog;
import config.MapConfig;
import standin.StandInServer;
import testsupport.Wait;

/** The launcher screen, its privacy dialog, the start-up requests and the way to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    /**
     * The base URL returned by StandInServer.start, used to restore api.base.url and to check
     * config URLs.
     */
    private String base;
    private final List<ActivityController<WelcomeActivity>> started = new ArrayList<>();

    @Before
    public void setUp() {
        base = StandInServer.start();
        // Cleared so a config left in memory by an earlier test cannot satisfy the remoteConfig
        // checks.
        MapConfig.remoteConfig = null;
    }

    @After
    public void tearDown() {
        // Restores the server address after tests that set it to the unreachable localhost:1.
        System.setProperty("api.base.url", base);
        // Destroyed screens leave EventBus, as they do in the app.
        for (ActivityController<WelcomeActivity> controller : started) controller.pause().stop().destroy();
    }

    private WelcomeActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class, intent).setup();
        started.add(controller);
        // Lets the main looper run what the launch posted, so the privacy dialog is up before the
        // test looks for it.
        Wait.idleFor(0);
        return controller.get();
    }

    private static Intent waitForStart(WelcomeActivity activity) {
        // getNextStartedActivity removes the intent it returns, so the one-element array keeps the
        // first non-null intent the lambda takes instead of losing it.
        Intent[] next = new Intent[1];
        // The start goes through several server requests, so the poll allows up to 15 seconds.
        Wait.until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null, 15_000);
        return next[0];
    }

    @Test
    public void firstStartShowsNameIconAndPrivacy_disagreeCloses() {
        WelcomeActivity activity = launch();
        assertEquals("卫星街景地图", ((TextView) activity.findViewById(R.id.tv_app_name)).getText().toString());
        assertNotNull(((ImageView) activity.findViewById(R.id.iv_app_icon)).getDrawable());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog);
        assertTrue(dialog.isShowing());
        // The two links open the user agreement (1) and the privacy policy (2).
        Spanned terms = (Spanned) ((TextView) dialog.findViewById(R.id.tv)).getText();
        // The asserts below pin links[0] to the agreement text and links[1] to the policy text.
        ClickableSpan[] links = terms.getSpans(0, terms.length(), ClickableSpan.class);
        assertEquals("《用户协议》", terms.subSequence(terms.getSpanStart(links[0]), terms.getSpanEnd(links[0])).toString());
        assertEquals("《隐私政策》", terms.subSequence(terms.getSpanStart(links[1]), terms.getSpanEnd(links[1])).toString());
        links[1].onClick(dialog.findViewById(R.id.tv));
        Intent policy = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserAgreementActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals(2, policy.getIntExtra("type", 0));

        dialog.findViewById(R.id.btn_cancel).performClick();
        Wait.idleFor(200);
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        // The policy intent was already taken above, so this shows that cancelling starts no
        // further screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The refusal is not saved as read.
        assertFalse((Boolean) SharePreferenceUtils.get("IS_READ_PRIVACY", Boolean.FALSE));
    }

    @Test
    public void agreeIsRemembered_configsCached_savedAccountLoggedIn_evenWhenExpired_mainOpens() {
        // Saved credentials let the start log in without the login screen.
        CacheUtils.setUserNamePassword("demo", "demo123");
        WelcomeActivity activity = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_agree).performClick();

        Intent next = waitForStart(activity);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertTrue((Boolean) SharePreferenceUtils.get("IS_READ_PRIVACY", Boolean.FALSE));
        // The cached config value carries the server's base URL, which shows the start-up configs
        // were fetched and stored.
        assertEquals(base + "/xly/webcloud/streetview", CacheUtils.getConfig("mapvr_streetview_server", null));
        assertTrue(MapConfig.remoteConfig.suggestionUrl.startsWith(base));
        assertTrue(CacheUtils.isLogin());

        // With the saved login expired, the start still reaches the main screen and logs the
        // saved account in again.
        String token = CacheUtils.getToken();
        // The token from the earlier login is now expired, so the second launch must log in again
        // and save a new one.
        StandInServer.expireTokens();
        assertEquals(MainActivity.class.getName(), waitForStart(launch()).getComponent().getClassName());
        assertNotEquals(token, CacheUtils.getToken());
        assertTrue(CacheUtils.isLogin());

        // The next start asks nothing, and the remote map config, kept from the first start, is
        // there even when the server cannot be reached.
        System.setProperty("api.base.url", "http://localhost:1");
        // With the in-memory config gone and the server unreachable, remoteConfig can only come
        // back from what the first start stored.
        MapConfig.remoteConfig = null;
        // Clears the dialogs recorded by earlier launches, so the check below sees only this
        // launch.
        ShadowDialog.reset();
        WelcomeActivity again = launch();
        assertEquals(MainActivity.class.getName(), waitForStart(again).getComponent().getClassName());
        assertFalse(ShadowDialog.getLatestDialog() instanceof PrivacyDialog);
        assertTrue(MapConfig.remoteConfig.suggestionUrl.startsWith(base));
    }

    @Test
    public void wrongSavedPassword_staysLoggedOutAndMainStillOpens() {
        // Marks the privacy text as read so no dialog holds up the start.
        SharePreferenceUtils.put("IS_READ_PRIVACY", Boolean.TRUE);
        CacheUtils.setUserNamePassword("demo", "wrong-password");
        WelcomeActivity activity = launch();
        assertEquals(MainActivity.class.getName(), waitForStart(activity).getComponent().getClassName());
        // The refused login saves no login, yet the start still goes on.
        assertFalse(CacheUtils.isLogin());
    }

    /** The network dialog (the one ConfirmDialog) through the start-up request with no network. */
    @Test
    public void noNetwork_networkDialogCancelAndConfirm() {
        SharePreferenceUtils.put("IS_READ_PRIVACY", Boolean.TRUE);
        ConnectivityManager cm = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // No active network lets the start see itself as offline, and the unreachable base URL
        // keeps its requests from succeeding.
        shadowOf(cm).setActiveNetworkInfo(null);
        System.setProperty("api.base.url", "http://localhost:1");
        WelcomeActivity activity = launch();
        Wait.until(() -> networkDialog() != null);
        AlertDialog alert = networkDialog();
        assertEquals("网络提示", ((TextView) alert.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        Button cancel = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("取消", cancel.getText().toString());
        // Without network the start still goes on to the main screen.
        assertEquals(MainActivity.class.getName(), waitForStart(activity).getComponent().getClassName());
        cancel.performClick();
        Wait.idleFor(100);
        assertFalse(alert.isShowing());
        // The MainActivity intent was taken above, so this shows that cancel starts nothing of its
        // own.
        assertNull(shadowOf(activity).getNextStartedActivity());

        WelcomeActivity second = launch();
        Wait.until(() -> networkDialog() != null);
        AlertDialog again = networkDialog();
        assertEquals(MainActivity.class.getName(), waitForStart(second).getComponent().getClassName());
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Wait.idleFor(100);
        assertFalse(again.isShowing());
        // Confirm, pressed on the second launch's dialog, opens the system wireless settings.
        Intent settings = shadowOf(second).getNextStartedActivity();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, settings.getAction());
    }

    private static AlertDialog networkDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only dialogs still showing are searched, so dialogs dismissed in earlier steps are
            // skipped; the match is on the message text.
            TextView message = dialog.isShowing() ? dialog.findViewById(android.R.id.message) : null;
            if (message != null && "网络未连接，请连接网络后再试".equals(message.getText().toString())) return (AlertDialog) dialog;
        }
        return null;
    }
}
