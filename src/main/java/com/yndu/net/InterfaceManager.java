package com.yndu.net;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.yndu.net.common.CommonApiService;
import com.yndu.net.common.dto.CreateOrderDto;
import com.yndu.net.common.dto.DeleteUserDto;
import com.yndu.net.common.dto.RegisterUserDto;
import com.yndu.net.common.vo.LoginVO;
import com.yndu.net.common.vo.OrderVO;
import com.yndu.net.common.vo.ProductVO;
import com.yndu.net.common.vo.UserPassword;
import com.yndu.net.constants.PayTypeEnum;
import com.yndu.net.event.AutoLoginEvent;
import com.yndu.net.event.DeleteUserEvent;
import com.yndu.net.event.PayEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Account and pay actions of the network module: each runs off the main thread against the
 * server and posts its result on EventBus.
 */
public class InterfaceManager {

    private static CommonApiService api() {
        return HttpUtils.getInstance().getService(CommonApiService.class);
    }

    public static class LoginInterface {

        /** Logs in; on success keeps the login data and the account. Posts AutoLoginEvent. */
        public static void registerLogin(String userName, String password) {
            AppExecutors.runNetworkIO(() -> {
                DataResponse<LoginVO> response = api().login(new RegisterUserDto(userName, password));
                if (response.success()) {
                    CacheUtils.setLoginData(response.getData());
                    CacheUtils.setUserNamePassword(userName, password);
                }
                EventBus.getDefault().post(new AutoLoginEvent(response.success()));
            });
        }

        /** Reloads the login data (features, configs) from the server with the saved account. */
        public static void resetLoginDate() {
            UserPassword account = CacheUtils.getUserPassword();
            if (TextUtils.isEmpty(account.getUserName())) {
                return;
            }
            AppExecutors.runNetworkIO(() -> {
                DataResponse<LoginVO> response = api().login(
                        new RegisterUserDto(account.getUserName(), account.getPassword()));
                if (response.success()) {
                    CacheUtils.setLoginData(response.getData());
                }
            });
        }

        /** Deletes the logged-in account (the password confirms it). Posts DeleteUserEvent. */
        public static void layoutAccount(String password) {
            AppExecutors.runNetworkIO(() -> {
                ApiResponse response = api().deleteUser(new DeleteUserDto(password));
                if (response.success()) {
                    CacheUtils.exitLogin();
                    CacheUtils.setUserNamePassword("", "");
                }
                EventBus.getDefault().post(new DeleteUserEvent(response.success(), response.getMessage()));
            });
        }
    }

    public static class PayInterface {

        /** Fetches the products; posts them as an ArrayList (empty on failure). */
        public static void getProductList() {
            AppExecutors.runNetworkIO(() -> {
                DataResponse<List<ProductVO>> response = api().products(new BaseDto());
                ArrayList<ProductVO> products = new ArrayList<>();
                if (response.success() && response.getData() != null) {
                    products.addAll(response.getData());
                }
                EventBus.getDefault().post(products);
            });
        }

        /**
         * Creates an unpaid order of the product on the server, then hands the channel's parameters
         * that the server made for it to the pay channel (WeChat through the open SDK, Alipay
         * through its PayTask); posts PayEvent.
         */
        public static void pay(Activity activity, ProductVO product, PayTypeEnum payType, String attach, String remark) {
            AppExecutors.runNetworkIO(() -> {
                DataResponse<OrderVO> response = api().createOrder(new CreateOrderDto(product.getId(), payType));
                if (!response.success()) {
                    EventBus.getDefault().post(new PayEvent(false, null, response.getMessage()));
                    return;
                }
                OrderVO order = response.getData();
                if (payType == PayTypeEnum.WXPAY_APP) {
                    // WeChat pays in its own app: the payment has started once WeChat takes the
                    // server's request
                    IWXAPI wxApi = PayDao.getInstance().getApi();
                    boolean started = wxApi != null && wxApi.sendReq(order.getWxPayReq());
                    EventBus.getDefault().post(new PayEvent(started, order.getOrderNo(), started ? null : "无法启动微信支付"));
                } else {
                    // Alipay answers when the user has finished in its cashier; 9000 means paid
                    Map<String, String> result = new PayTask(activity).payV2(order.getAlipayOrderString(), true);
                    boolean paid = "9000".equals(result.get("resultStatus"));
                    EventBus.getDefault().post(new PayEvent(paid, order.getOrderNo(), paid ? null : "支付未完成"));
                }
            });
        }
    }
}
