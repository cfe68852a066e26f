package net.ellazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.velmevio.aw3dsjhddt.R;
import com.velmevio.aw3dsjhddt.activity.LoginActivity;
import com.yndu.net.CacheUtils;
import com.yndu.net.DataResponse;
import com.yndu.net.HttpUtils;
import com.yndu.net.PagedList;
import com.yndu.net.common.CommonApiService;
import com.yndu.net.common.dto.RegisterUserDto;
import com.yndu.net.common.dto.SearchScenicSpotDto;
import com.yndu.net.common.dto.SearchVideoDto;
import com.yndu.net.common.vo.ScenicSpot;
import com.yndu.net.event.TokenEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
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
import standin.StandInServer;
import testsupport.Wait;

/** Replies of the stand-in server through ApiClient to the callbacks, and their error paths. */
@RunWith(RobolectricTestRunner.class)
public class NetApiClientTest {

    private AppCompatActivity activity;

    /** Records what reaches a callback, and on which thread. */
    static class Recorder<T> extends ResultCallback<T> {
        final List<String> calls = new ArrayList<>();
        T data;
        String error;
        boolean onMain = true;

        @Override
        public void onSuccess(T t) {
            onMain &= Looper.myLooper() == Looper.getMainLooper();
            data = t;
            calls.add("success");
        }

        @Override
        public void onError(RequestError e) {
            onMain &= Looper.myLooper() == Looper.getMainLooper();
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
        StandInServer.start();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
    }

    private <T> Recorder<T> request(Observable<T> call) {
        Recorder<T> recorder = new Recorder<>();
        ApiClient.requestData(activity, false, (Observable) call, (ResultCallback) recorder);
        Wait.until(() -> recorder.calls.contains("finish"));
        return recorder;
    }

    @Test
    public void searchesComeBackFromTheServerOnTheMainThread() {
        VideoApi api = ApiClient.createApiService();
        Recorder<DataResponse<PagedList<ScenicSpot>>> first = request(api.getSearchScenicspots(
                new SearchScenicSpotDto(0, "", "baidu", 0L, 0L, false, false, null)));
        assertEquals(List.of("success", "finish"), first.calls);
        assertTrue(first.onMain);
        assertEquals(20, first.data.getData().getContent().size());
        assertEquals("故宫", first.data.getData().getContent().get(0).getTitle());
        Recorder<DataResponse<PagedList<ScenicSpot>>> last = request(api.getSearchScenicspots(
                new SearchScenicSpotDto(1, "", "baidu", 0L, 0L, false, false, null)));
        assertEquals(1, last.data.getData().getContent().size());

        Recorder<DataResponse<PagedList<ScenicSpot>>> keyword = request(api.getSearchScenicspots(
                new SearchScenicSpotDto(0, "长城", "baidu", 0L, 0L, false, false, null)));
        assertEquals("八达岭长城", keyword.data.getData().getContent().get(0).getTitle());
        assertEquals(1, keyword.data.getData().getContent().size());
        Recorder<DataResponse<PagedList<ScenicSpot>>> vip = request(api.getSearchScenicspots(
                new SearchScenicSpotDto(0, "", "720yun", 0L, 0L, false, null, true)));
        assertEquals(7, vip.data.getData().getContent().size());
        assertTrue(vip.data.getData().getContent().get(0).isVip());

        assertEquals("四川景区直播", request(api.searchVideos(new SearchVideoDto(0, 20, "", "四川")))
                .data.getData().getContent().get(0).getTitle());
    }

    @Test
    public void aRefusedRequestShowsTheServersMessageAndCallsOnError() {
        Recorder<?> login = request(ApiClient.createApiService().login(new RegisterUserDto("demo", "not-it")));
        assertEquals(List.of("error", "finish"), login.calls);
        assertTrue(login.onMain);
        assertEquals("账号或密码错误", login.error);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
    }

    private final List<TokenEvent> tokenEvents = new ArrayList<>();

    @Subscribe
    public void on(TokenEvent event) {
        tokenEvents.add(event);
    }

    @Test
    public void anExpiredLoginOpensTheLoginScreen() {
        CommonApiService api = HttpUtils.getInstance().getService(CommonApiService.class);
        String user = "e" + System.nanoTime();
        api.register(new RegisterUserDto(user, "secret1"));
        CacheUtils.setLoginData(api.login(new RegisterUserDto(user, "secret1")).getData());
        StandInServer.expireTokens();
        EventBus.getDefault().register(this);
        try {
            Recorder<Object> recorder = new Recorder<>();
            ApiClient.requestData(activity, false, (Observable) ApiClient.createApiService()
                    .searchVideos(new SearchVideoDto(0, 20, "", "")), (ResultCallback) recorder);
            Wait.until(() -> "登录信息过期，请重新登录！".equals(ShadowToast.getTextOfLatestToast()));
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(recorder.calls.isEmpty());
            assertEquals(1, tokenEvents.size());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void transportErrorsGiveTheirMessages() {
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
        Recorder<?> offline = request(Observable.error(new SocketTimeoutException()));
        assertEquals("网络未连接", offline.error);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
    }
}
