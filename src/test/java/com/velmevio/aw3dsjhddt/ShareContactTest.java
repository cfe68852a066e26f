/*
 * Covers the share screen and the contact screen. The share test decodes the QR bitmap the screen
 * renders, taps share and opens the SEND intent wrapped in the chooser. A logged-in user against
 * the local server gets a download link built from the server's base URL, both in the QR code and
 * in the shared text. With no server and no login, both carry only the app name.
 */
package com.velmevio.aw3dsjhddt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.velmevio.aw3dsjhddt.activity.QQActivity;
import com.velmevio.aw3dsjhddt.ui.me.ShareActivity;
import com.yndu.net.CacheUtils;
import com.yndu.net.InterfaceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;
import testsupport.Wait;

/** The share screen (QR code and share sheet) and the contact screen. */
@RunWith(RobolectricTestRunner.class)
public class ShareContactTest {

    /**
     * Copies the ARGB pixels of the image's bitmap drawable into ZXing, which binarizes them and
     * reads the QR code; it throws if no code is found, so a blank or broken image fails the test.
     */
    private static String decode(ImageView image) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(w, h, pixels)))).getText();
    }

    /** Opens the share screen, decodes its QR code, taps share and returns the shared text. */
    private static String[] shareScreen() throws Exception {
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class).setup().get();
        // Idling lets the screen finish drawing its QR code before the image is read.
        shadowOf(Looper.getMainLooper()).idle();
        String qr = decode(activity.findViewById(R.id.qr_code_image));
        activity.findViewById(R.id.shareButton).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real SEND intent as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("卫星街景地图", send.getStringExtra(Intent.EXTRA_SUBJECT));
        return new String[]{qr, send.getStringExtra(Intent.EXTRA_TEXT)};
    }

    @Test
    public void loggedInUserSharesTheDownloadLink() throws Exception {
        // start() returns the server's base URL; the expected link is that URL plus the download
        // path.
        String link = StandInServer.start() + "/xly/webcloud/download/app";
        InterfaceManager.LoginInterface.registerLogin("demo", "demo123");
        // Registration is asynchronous, so the test waits until the login is cached before opening
        // the screen.
        Wait.until(CacheUtils::isLogin);

        String[] shared = shareScreen();
        assertEquals(link, shared[0]);
        // The shared text is the app name, a newline, and the link.
        assertEquals("卫星街景地图\n" + link, shared[1]);
    }

    @Test
    public void withoutConfigsTheAppNameIsShared() throws Exception {
        // Nothing is started or logged in here, so the screen falls back to the app name for both
        // the QR code and the text.
        String[] shared = shareScreen();
        assertEquals("卫星街景地图", shared[0]);
        assertEquals("卫星街景地图", shared[1]);
    }

    @Test
    public void contactScreenShowsTheSupportMail() {
        QQActivity activity = Robolectric.buildActivity(QQActivity.class).setup().get();
        // Both the mail label and the title are fixed text on the contact screen.
        assertEquals("联系邮箱：10001@qq.com", ((TextView) activity.findViewById(R.id.email_text)).getText().toString());
        assertEquals("联系客服", ((TextView) activity.findViewById(R.id.tv_title_center)).getText().toString());
    }
}
