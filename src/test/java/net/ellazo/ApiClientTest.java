/*
 * Checks how ApiClient.requestData reports failures to a ResultCallback. Each failing Observable
 * must give onError and then onFinish, with the same message in the error and in a toast, and no
 * data. Recorder keeps the order of the callback calls, and request waits for onFinish before it
 * returns the Recorder. The last case removes the active network and expects its own message and a
 * dialog.
 */
package net.ellazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;

import androidx.appcompat.app.AppCompatActivity;

import com.velmevio.aw3dsjhddt.R;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;
import testsupport.Wait;

/** ApiClient's error paths: each transport error gives its message, and no network brings up the dialog. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private AppCompatActivity activity;

    /** Records what reaches a callback. */
    static class Recorder<T> extends ResultCallback<T> {
        /**
         * Callback names in call order. Comparing the list shows that error came before finish and
         * that success never fired.
         */
        final List<String> calls = new ArrayList<>();
        T data;
        String error;

        @Override
        public void onSuccess(T t) {
            data = t;
            calls.add("success");
        }

        @Override
        public void onError(RequestError e) {
            error = e.getMessage();
            calls.add("error");
        }

        @Override
        public void onFinish() {
            calls.add("finish");
        }
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
    }

    private <T> Recorder<T> request(Observable<T> call) {
        Recorder<T> recorder = new Recorder<>();
        // The raw ResultCallback cast lets one Recorder type be passed for any T. The same false
        // flag is used in every case.
        ApiClient.requestData(activity, false, call, (ResultCallback) recorder);
        // The callbacks can arrive after requestData returns, so the test polls until finish is
        // recorded.
        Wait.until(() -> recorder.calls.contains("finish"));
        return recorder;
    }

    @Test
    public void transportErrorsGiveTheirMessages() {
        // Each row pairs an exception with its expected message. The last row uses an exception of
        // none of the earlier kinds.
        Object[][] cases = {
                {new SocketTimeoutException(), "连接超时，请重试"},
                {new HttpException(Response.error(500, ResponseBody.create(null, ""))), "网络请求出错，请重试"},
                {new IOException("reset"), "网络出错，请重试"},
                {new JSONException("bad"), "数据解析错误"},
                {new IllegalStateException(), "连接失败，请重试,"},
        };
        for (Object[] c : cases) {
            Recorder<?> recorder = request(Observable.error((Throwable) c[0]));
            assertEquals(List.of("error", "finish"), recorder.calls);
            assertEquals(c[1], recorder.error);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            assertNull(recorder.data);
        }
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // The error is still a timeout, yet the offline message is expected. So a missing network
        // decides the message before the exception type does.
        Recorder<?> offline = request(Observable.error(new SocketTimeoutException()));
        assertEquals("网络未连接", offline.error);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
    }
}
