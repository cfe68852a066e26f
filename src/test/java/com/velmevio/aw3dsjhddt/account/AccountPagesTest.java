/*
 * Opens the agreement page once for each document type, and the feedback page, with StandInServer
 * running. For each agreement type, a plain Activity calls UserAgreementActivity.startIntent. The
 * intent it started is read back and used to build the page, whose title and content are then
 * checked. The feedback page must refuse blank text; for real text it must finish and leave the
 * message on the server.
 */
package com.velmevio.aw3dsjhddt.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.velmevio.aw3dsjhddt.R;
import com.velmevio.aw3dsjhddt.ui.me.FeedbackActivity;
import com.velmevio.aw3dsjhddt.ui.me.UserAgreementActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;
import testsupport.Wait;

/** The agreement and feedback pages. */
@RunWith(RobolectricTestRunner.class)
public class AccountPagesTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void eachAgreementTypeShowsItsDocument() {
        // A bare Activity serves only as the caller whose started intents are read back.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // types and titles are parallel arrays: type 10, at index 2, must show the third title.
        int[] types = {1, 2, 10, 20, 30};
        String[] titles = {"用户协议", "隐私政策", "会员服务协议", "个人信息收集清单", "第三方信息共享清单"};
        for (int i = 0; i < types.length; i++) {
            UserAgreementActivity.startIntent(caller, types[i]);
            Intent intent = shadowOf(caller).getNextStartedActivity();
            Activity page = Robolectric.buildActivity(UserAgreementActivity.class, intent).setup().get();
            assertEquals(titles[i], text(page, R.id.tv_title_center));
            // each document starts with its own title
            String document = text(page, R.id.tv_content);
            assertTrue(document, document.startsWith(titles[i] + "\n"));
            // With the title and its line break at the front, more than 20 further characters
            // means the page shows a body and not just a heading.
            assertTrue(document.length() > titles[i].length() + 20);
        }
    }

    @Test
    public void feedbackRefusesEmptyTextThenReachesTheServer() {
        Activity page = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.et_content)).setText("   ");
        page.findViewById(R.id.bt_submit).performClick();
        // Runs the main looper so the refusal toast is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());

        // The nanoTime suffix makes the message unique to this run, so the contains check cannot
        // match feedback left by an earlier test.
        String message = "街景加载慢 " + System.nanoTime();
        ((EditText) page.findViewById(R.id.et_content)).setText(message);
        ((EditText) page.findViewById(R.id.et_contact)).setText("demo@example.com");
        page.findViewById(R.id.bt_submit).performClick();
        Wait.until(page::isFinishing);
        assertEquals("感谢您的反馈！", ShadowToast.getTextOfLatestToast());
        assertTrue(StandInServer.feedbacks().contains(message));
    }
}
