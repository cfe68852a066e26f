/*
 * Drives the login and pay interfaces against the local server and reads their results as EventBus
 * events. The three subscriber methods put these in one list in arrival order. next polls until
 * the list is non-empty and removes its head, so each call takes the oldest event and the test
 * must take them in the order they are posted. setUp registers a new user, logs in through
 * LoginInterface and consumes that login event, so each test starts logged in without VIP.
 */
package com.yndu.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.yndu.net.InterfaceManager.LoginInterface;
import com.yndu.net.InterfaceManager.PayInterface;
import com.yndu.net.common.CommonApiService;
import com.yndu.net.common.dto.OrderStatusDto;
import com.yndu.net.common.dto.RegisterUserDto;
import com.yndu.net.common.vo.LoginVO;
import com.yndu.net.common.vo.ProductVO;
import com.yndu.net.common.vo.UserFeatureVO;
import com.yndu.net.constants.FeatureEnum;
import com.yndu.net.constants.PayStatusEnum;
import com.yndu.net.constants.PayTypeEnum;
import com.yndu.net.event.AutoLoginEvent;
import com.yndu.net.event.PayEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;
import testsupport.Wait;

/** The purchase check: VIP only from an order the server marks paid, gone on logout, back with the next login. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseCheckTest {

    /**
     * Filled by the subscribers below and drained from the front by next.
     */
    private final List<Object> events = new ArrayList<>();
    private CommonApiService api;
    private String user;

    @Subscribe
    public void on(AutoLoginEvent e) {
        events.add(e);
    }

    @Subscribe
    public void on(PayEvent e) {
        events.add(e);
    }

    /**
     * The product list is posted as a bare ArrayList, so it is subscribed to by that type.
     */
    @Subscribe
    public void on(ArrayList<ProductVO> products) {
        events.add(products);
    }

    @Before
    public void setUp() {
        StandInServer.start();
        EventBus.getDefault().register(this);
        api = HttpUtils.getInstance().getService(CommonApiService.class);
        user = "u" + System.nanoTime();
        assertTrue(api.register(new RegisterUserDto(user, "secret1")).success());
        LoginInterface.registerLogin(user, "secret1");
        // The login result is the first event, and it is taken here so that it does not reach the
        // test.
        AutoLoginEvent login = (AutoLoginEvent) next();
        assertTrue(login.isSuccess());
        assertTrue(CacheUtils.isLogin());
        assertEquals(user, CacheUtils.getUserPassword().getUserName());
    }

    @After
    public void tearDown() {
        // Unregistering stops this instance from collecting events posted during later tests.
        EventBus.getDefault().unregister(this);
    }

    private Object next() {
        Wait.until(() -> !events.isEmpty());
        return events.remove(0);
    }

    @Test
    public void vipComesOnlyFromAnOrderTheServerMarksPaid() {
        assertTrue(CacheUtils.isNeedPay());
        assertFalse(CacheUtils.canUse(FeatureEnum.MAP_VR));

        PayInterface.getProductList();
        @SuppressWarnings("unchecked")
        List<ProductVO> products = (List<ProductVO>) next();
        assertEquals(3, products.size());

        // paying starts an order that stays unpaid: no VIP
        PayInterface.pay(null, products.get(0), PayTypeEnum.ALIPAY_APP, "", "");
        // An unpaid order still posts a PayEvent with its order number, and that number is then
        // used to ask the server for the order's status.
        PayEvent payEvent = (PayEvent) next();
        String orderNo = payEvent.getOrderNo();
        assertEquals(PayStatusEnum.PENDING, api.orderStatus(new OrderStatusDto(orderNo)).getData().getPayStatus());
        LoginInterface.resetLoginDate();
        // resetLoginDate is followed by half a second of looper time, and VIP must still be absent
        // while the order is pending.
        Wait.idleFor(500);
        assertTrue(CacheUtils.isNeedPay());
        assertFalse(CacheUtils.canUse(FeatureEnum.MAP_VR));

        StandInServer.markPaid(orderNo);
        assertEquals(PayStatusEnum.PAID, api.orderStatus(new OrderStatusDto(orderNo)).getData().getPayStatus());
        // as the pay screen does after PAID: the features from the server go into the login data
        DataResponse<List<UserFeatureVO>> features = api.userFeatures(new BaseDto());
        LoginVO loginData = CacheUtils.getLoginData();
        loginData.setUserFeatures(features.getData());
        CacheUtils.setLoginData(loginData);
        assertFalse(CacheUtils.isNeedPay());
        assertTrue(CacheUtils.canUse(FeatureEnum.MAP_VR));

        // Logging out removes VIP straight away; the asserts follow with no wait.
        CacheUtils.exitLogin();
        assertTrue(CacheUtils.isNeedPay());
        assertFalse(CacheUtils.canUse(FeatureEnum.MAP_VR));
        // a new login brings the paid feature back from the server
        LoginInterface.registerLogin(user, "secret1");
        // A fresh login posts a new event, and only after it does MAP_VR become usable again.
        assertTrue(((AutoLoginEvent) next()).isSuccess());
        assertTrue(CacheUtils.canUse(FeatureEnum.MAP_VR));
    }
}
