/*
 * Opens the membership pay screen as a logged-in user and checks the product list, the per-day
 * price and the choice of pay type. It also covers the outcomes of paying: an unpaid order, no
 * network, a failed product load with retry, and a WeChat payment the server later marks paid.
 * logIn registers a new user, stores its login data and credentials in CacheUtils, and subscribes
 * to PayEvent before any screen opens. tearDown unsubscribes and takes any opened screen through
 * pause, stop and destroy. productsShown waits for the three products and lays out the list,
 * because the checks read the item views by position.
 */
package pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.velmevio.aw3dsjhddt.R;
import com.velmevio.aw3dsjhddt.ui.me.PayActivity;
import com.yndu.net.CacheUtils;
import com.yndu.net.HttpUtils;
import com.yndu.net.common.CommonApiService;
import com.yndu.net.common.dto.OrderStatusDto;
import com.yndu.net.common.dto.RegisterUserDto;
import com.yndu.net.common.vo.LoginVO;
import com.yndu.net.constants.FeatureEnum;
import com.yndu.net.event.PayEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.StandInServer;
import testsupport.Offline;
import testsupport.Wait;

/** The membership pay screen, used as a logged-in user against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PayScreenTest {

    /**
     * Copy-on-write, because pay events can be added while the test thread reads the list.
     */
    private final List<PayEvent> payEvents = new CopyOnWriteArrayList<>();
    /**
     * Set by open and ended by tearDown; null when a test opens no screen.
     */
    private ActivityController<PayActivity> controller;

    @Subscribe
    public void on(PayEvent event) {
        payEvents.add(event);
    }

    @Before
    public void logIn() {
        StandInServer.start();
        CommonApiService api = HttpUtils.getInstance().getService(CommonApiService.class);
        String user = "pay" + System.nanoTime();
        assertTrue(api.register(new RegisterUserDto(user, "secret1")).success());
        LoginVO login = api.login(new RegisterUserDto(user, "secret1")).getData();
        CacheUtils.setLoginData(login);
        CacheUtils.setUserNamePassword(user, "secret1");
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private PayActivity open() {
        controller = Robolectric.buildActivity(PayActivity.class).setup();
        return controller.get();
    }

    private RecyclerView productsShown(PayActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The products come from the server after the screen starts, so this polls until all three
        // are in the adapter.
        Wait.until(() -> list.getAdapter().getItemCount() == 3);
        // Without a layout pass the rows are not child views. Once laid out, getChildAt(position)
        // matches the adapter position, since the list has not been scrolled.
        layOut(list);
        return list;
    }

    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
    }

    private static boolean checked(RecyclerView list, int position) {
        // A row counts as checked when its check_mark view is selected.
        return list.getChildAt(position).findViewById(R.id.check_mark).isSelected();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // With 0 ms, idleFor still idles the main looper once, so work posted by the click runs
        // before the next assertion.
        Wait.idleFor(0);
    }

    @Test
    public void productsPriceAndPayType() {
        PayActivity activity = open();
        RecyclerView list = productsShown(activity);
        // the middle product (a year for 68) is checked; 68 / 365 days
        assertFalse(checked(list, 0));
        assertTrue(checked(list, 1));
        assertFalse(checked(list, 2));
        assertEquals("68", ((TextView) list.getChildAt(1).findViewById(R.id.price)).getText().toString());
        // 68 / 365 is about 0.186, shown to two places as 0.19.
        assertEquals("*平均每天最多0.19元/天", text(activity, R.id.priceAverageText));

        // Clicking a row moves the check to it. The list is laid out again so the rows show the
        // new state.
        list.getChildAt(0).performClick();
        layOut(list);
        assertTrue(checked(list, 0));
        assertFalse(checked(list, 1));
        // a month for 18: 18 / 30 days
        assertEquals("*平均每天最多0.60元/天", text(activity, R.id.priceAverageText));

        // no WeChat on this device: only Alipay is offered, and it is chosen
        assertEquals(View.GONE, activity.findViewById(R.id.wxOption).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.payTypeDivider).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.alipayOption).getVisibility());
        assertTrue(activity.findViewById(R.id.alipayIcon).isSelected());

        // the WeChat pay button switches to WeChat, which cannot start here
        click(activity, R.id.wxPayButton);
        assertTrue(activity.findViewById(R.id.wxIcon).isSelected());
        assertFalse(activity.findViewById(R.id.alipayIcon).isSelected());
        // The toast can come after a reply, so the test polls for it.
        Wait.until(() -> "无法启动微信支付".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        click(activity, R.id.alipayOption);
        assertTrue(activity.findViewById(R.id.alipayIcon).isSelected());
        assertFalse(activity.findViewById(R.id.wxIcon).isSelected());
    }

    @Test
    public void alipayReportsNotPaid() {
        PayActivity activity = open();
        productsShown(activity);
        click(activity, R.id.payButton);
        Wait.until(() -> "支付未完成".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Exactly one PayEvent is posted. It is not a success, yet it carries the number of the
        // order that was made.
        assertEquals(1, payEvents.size());
        assertFalse(payEvents.get(0).isSucceed());
        assertNotNull(payEvents.get(0).getOrderNo());
        // An unfinished payment leaves MAP_VR unusable.
        assertFalse(CacheUtils.canUse(FeatureEnum.MAP_VR));
    }

    @Test
    public void noNetwork() {
        PayActivity activity = open();
        productsShown(activity);
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the toast is already set right after the click. A 300 ms wait
        // then shows that no PayEvent follows.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(activity, R.id.alipayPayButton);
        assertEquals("请连接网络", ShadowToast.getTextOfLatestToast());
        Wait.idleFor(300);
        assertTrue(payEvents.isEmpty());
    }

    @Test
    public void productListFailureOffersRetry() throws Exception {
        // Only the opening runs with the API pointed at a closed port. When during returns, the
        // base URL is restored, so the retry below reaches the server.
        Offline.during(() -> {
            open();
            Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        });
        AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("初始化数据失败，请重试！", shadowOf(failed).getMessage().toString());
        // The positive button retries the load, and the same screen then shows the three products.
        failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        productsShown(controller.get());
    }

    /** WeChat on this device, as the pay screen sees it: it takes every request and keeps it. */
    private static IWXAPI weChatTaking(List<PayReq> taken) {
        // A dynamic proxy implements IWXAPI. sendReq records the request and reports it sent, and
        // any other method returns false if it returns boolean, else null.
        return (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (proxy, method, args) -> {
            if (method.getName().equals("sendReq")) {
                taken.add((PayReq) args[0]);
                return true;
            }
            return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
        });
    }

    @Test
    public void weChatGetsTheServersRequest_paidOrderPollsToSuccess() throws Exception {
        PayActivity activity = open();
        productsShown(activity);
        List<PayReq> taken = new CopyOnWriteArrayList<>();
        // Replaces the screen's private api field by reflection after the screen is built, so the
        // click sends its request to the proxy.
        Field api = PayActivity.class.getDeclaredField("api");
        api.setAccessible(true);
        api.set(activity, weChatTaking(taken));
        click(activity, R.id.wxPayButton);
        // Because sendReq returned true, the single PayEvent is a success carrying the order
        // number.
        Wait.until(() -> payEvents.size() == 1);
        assertTrue(payEvents.get(0).isSucceed());
        String orderNo = payEvents.get(0).getOrderNo();
        // WeChat got the request that the server made for this order, unchanged
        PayReq made = HttpUtils.getInstance().getService(CommonApiService.class)
                .orderStatus(new OrderStatusDto(orderNo)).getData().getWxPayReq();
        assertEquals(1, taken.size());
        PayReq sent = taken.get(0);
        assertNotNull(made.sign);
        // Every field of the sent request must equal the one the server stored for the order. sign
        // is checked for null first, so the two lists cannot match on nulls alone.
        assertEquals(Arrays.asList(made.appId, made.partnerId, made.prepayId, made.packageValue, made.nonceStr, made.timeStamp, made.sign),
                Arrays.asList(sent.appId, sent.partnerId, sent.prepayId, sent.packageValue, sent.nonceStr, sent.timeStamp, sent.sign));
        // the test plays the payment service: the order is paid
        StandInServer.markPaid(orderNo);
        // The success dialog appears only after the screen learns the order is paid, so the test
        // polls for its message.
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "支付成功".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        // MAP_VR is usable by the time the success dialog shows.
        assertTrue(CacheUtils.canUse(FeatureEnum.MAP_VR));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.idleFor(0);
        // Confirming the dialog finishes the screen with RESULT_OK.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // back on the screen as a member: the tip warns before buying again
        controller.pause().stop().destroy();
        open();
        // The tip is an androidx AlertDialog, found as the latest dialog by checking its type.
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        androidx.appcompat.app.AlertDialog tip = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertEquals("当前已是VIP，请谨慎购买。",
                ((TextView) tip.findViewById(android.R.id.message)).getText().toString());
    }
}
