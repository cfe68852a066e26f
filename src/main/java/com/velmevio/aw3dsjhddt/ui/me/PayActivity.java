/*
 * Sells a VIP membership: it loads the product list, lets the user pick a product and a payment
 * channel (WeChat or Alipay), starts payment, then polls the server until the order settles.
 * Product lists and payment outcomes arrive as EventBus events handled on the main thread, so the
 * activity registers in initView and unregisters in onDestroy. The isAlipay flag, set by
 * setCheckPayType, decides the pay type that payVip sends. After a PayEvent carries an order
 * number, a background thread polls that order's status and posts a PayResultEvent, which shows
 * either the success dialog or a toast with the reason.
 */
package com.velmevio.aw3dsjhddt.ui.me;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.NetworkUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velmevio.aw3dsjhddt.R;
import com.velmevio.aw3dsjhddt.adapter.ProductAdapter;
import com.velmevio.aw3dsjhddt.base.BaseActivity;
import com.velmevio.aw3dsjhddt.databinding.ActivityPayBinding;
import com.yndu.net.BaseDto;
import com.yndu.net.CacheUtils;
import com.yndu.net.DataResponse;
import com.yndu.net.HttpUtils;
import com.yndu.net.InterfaceManager.LoginInterface;
import com.yndu.net.InterfaceManager.PayInterface;
import com.yndu.net.Linq;
import com.yndu.net.PayDao;
import com.yndu.net.TimeUnitEnum;
import com.yndu.net.common.CommonApiService;
import com.yndu.net.common.dto.OrderStatusDto;
import com.yndu.net.common.vo.LoginVO;
import com.yndu.net.common.vo.OrderVO;
import com.yndu.net.common.vo.ProductFeatureVO;
import com.yndu.net.common.vo.ProductVO;
import com.yndu.net.common.vo.UserFeatureVO;
import com.yndu.net.constants.FeatureEnum;
import com.yndu.net.constants.PayTypeEnum;
import com.yndu.net.event.AutoLoginEvent;
import com.yndu.net.event.PayEvent;
import com.yndu.net.event.PayResultEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.ui.dialog.ConfirmDialog;

import org.greenrobot.eventbus.ThreadMode;

@SuppressLint({"NonConstantResourceId"})
public class PayActivity extends BaseActivity<ActivityPayBinding> implements View.OnClickListener, IWXAPIEventHandler {
    // Created in initWechatPay with the configured wxappId, and handed to PayDao in payVip before
    // each payment.
    private IWXAPI api;//微信
    // True selects Alipay and false selects WeChat; only setCheckPayType writes it, and payVip
    // reads it to pick the pay type.
    private boolean isAlipay;//是否支付宝
    private ProductAdapter productAdapter;
    // Controls the polling loop in getOrderStatus and is shared between threads: the main thread
    // sets it true when polling starts, and the polling thread sets it false once the order is
    // CLOSED, PAID or REFUNDED.
    private AtomicBoolean shouldLoading = new AtomicBoolean();//判断是否轮训

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_pay;
    }

    @Override
    protected void initView() {
        // Registered before getRootVipList requests the product list at the end of this method, so
        // the subscriber exists before any reply can be delivered.
        EventBus.getDefault().register(this);
        setTitle("支付");
        viewBinding.payButton.setOnClickListener(this);
        viewBinding.closeButton.setOnClickListener(this);
        viewBinding.wxOption.setOnClickListener(this);
        viewBinding.alipayOption.setOnClickListener(this);
        viewBinding.alipayPayButton.setOnClickListener(this);
        viewBinding.wxPayButton.setOnClickListener(this);
        viewBinding.agreementLink.setOnClickListener(this);
        initWechatPay();
        initCheckState();
        initRecyclerView();
        initHint();
        getRootVipList();
        // Shows a non-cancelable warning that the user is already VIP when the cached login data
        // allows the MAP_VR feature.
        if (CacheUtils.canUse(FeatureEnum.MAP_VR)){
            new ConfirmDialog.Builder(context, "温馨提示", "当前已是VIP，请谨慎购买。", "我知道了")
                    .setCancelable(false).show(false);
        }
    }

    private void initCheckState() {
        // WeChat needs a non-empty wxappId in the login config, while Alipay stays enabled unless
        // the config sets disableAlipay.
        boolean emptyApp=TextUtils.isEmpty(CacheUtils.getLoginData().getConfig("wxappId",""));
        boolean disableAlipay = CacheUtils.getLoginData().getConfigBoolean("disableAlipay", false);

        viewBinding.alipayOption.setVisibility(View.GONE);
        viewBinding.wxOption.setVisibility(View.GONE);

        //支付宝支付
        boolean alipay_enabled = true;
        if (disableAlipay) {
            alipay_enabled = false;
        }

        //微信支付
        boolean wx_enabled = false;
        if (!emptyApp) {
            if (isWxInstall()) {
                wx_enabled = true;
            }
        }
        viewBinding.wxOption.setVisibility(wx_enabled ? View.VISIBLE : View.GONE);
        viewBinding.alipayOption.setVisibility(alipay_enabled ? View.VISIBLE : View.GONE);
        // The divider only separates the two options, so it is shown only when both are visible.
        viewBinding.payTypeDivider.setVisibility(wx_enabled && alipay_enabled ? View.VISIBLE : View.GONE);
        // Preselects Alipay when it is enabled; otherwise WeChat is selected, even if its option
        // is hidden.
        setCheckPayType(alipay_enabled);
    }

    private void initHint() {
        SpannableStringBuilder hint = new SpannableStringBuilder();
        hint.append("1，加入超级PLUS会员能享受所有功能权益\n\n" +
                "2，非PLUS会员订阅用户可免费体验两次内容服务\n" +
                "3，支付与使用的解释权归本平台所有，加入PLUS会员表示你已阅读并同意本平台的《隐私政策》、《用户协议》");
        ClickableSpan privacySpan = new ClickableSpan() {
            public void onClick(View view) {
                // The code pairs 2 with the privacy-policy span and 1 with the user-agreement span
                // below.
                UserAgreementActivity.startIntent(PayActivity.this.context, 2);
            }
        };
        ClickableSpan userAgreementSpan = new ClickableSpan() {
            public void onClick(View view) {
                UserAgreementActivity.startIntent(PayActivity.this.context, 1);
            }
        };
        // The offsets count back from the end of the text. The last 6 characters are the bracketed
        // user-agreement title, the separator sits at length-7, and length-13 to length-7 is the
        // bracketed privacy-policy title. Editing the final sentence shifts all three spans.
        hint.setSpan(privacySpan, hint.length() - 13, hint.length() - 7, Spanned.SPAN_COMPOSING);
        hint.setSpan(userAgreementSpan, hint.length() - 6, hint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A single color span covers both titles and the separator between them.
        hint.setSpan(new ForegroundColorSpan(Color.parseColor("#AA7458")), hint.length() - 13, hint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void initRecyclerView() {
        productAdapter = new ProductAdapter(this);
        // Tapping a product recomputes the per-day price line; a product without a price leaves
        // the previous text in place.
        productAdapter.setListener(item -> {
            if (item.getPrice() != null) {
                processPriceAverage(item);
            }
        });
        viewBinding.recyclerView.setAdapter(productAdapter);
        // Lays out three products per row.
        viewBinding.recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
    }

    /**
     * 初始化微信支付
     */
    private void initWechatPay() {
        api = WXAPIFactory.createWXAPI(this, CacheUtils.getLoginData().getConfig("wxappId", ""));
        // The launching intent goes to the SDK with this activity as the handler; onReq and onResp
        // are empty, so those callbacks do nothing here.
        api.handleIntent(getIntent(), this);
        api.registerApp(CacheUtils.getLoginData().getConfig("wxappId", ""));
    }

    private void getRootVipList() {
        // This progress is hidden by VipBus when the list arrives, or by loginEvent.
        showProgress();
        // Nothing is returned here; the list is handled when it arrives as an ArrayList<ProductVO>
        // event in VipBus.
        PayInterface.getProductList();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wxOption:
                setCheckPayType(false);
                break;
            case R.id.alipayOption:
                setCheckPayType(true);
                break;
            case R.id.payButton:
                payVip();
                break;
            // The quick-pay buttons set the channel first because payVip reads isAlipay to choose
            // the pay type.
            case R.id.alipayPayButton:
                setCheckPayType(true);
                payVip();
                break;
            case R.id.wxPayButton:
                setCheckPayType(false);
                payVip();
                break;
            case R.id.closeButton:
                finish();
                break;
            case R.id.agreementLink:
                UserAgreementActivity.startIntent(this, 10);
                break;
        }
    }

    /**
     * 选择支付方式
     */
    private void setCheckPayType(boolean isAlipay) {
        // Each option row and its icon change selection together, and the other channel is
        // cleared, so only one channel appears chosen.
        this.isAlipay = isAlipay;
        if (isAlipay) {
            viewBinding.wxOption.setSelected(false);
            viewBinding.wxIcon.setSelected(false);
            viewBinding.alipayOption.setSelected(true);
            viewBinding.alipayIcon.setSelected(true);
        } else {
            viewBinding.wxOption.setSelected(true);
            viewBinding.wxIcon.setSelected(true);
            viewBinding.alipayOption.setSelected(false);
            viewBinding.alipayIcon.setSelected(false);
        }
    }

    private void showGetDataFail() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("初始化数据失败，请重试！")
                .setCancelable(true)
                .setPositiveButton("重试", (dialog, which) -> getRootVipList())
                .create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void VipBus(ArrayList<ProductVO> vipList) {
        if (vipList != null && vipList.size() > 0) {
            // Preselects the middle product: 5 items give index 2, 4 items give index 2 (the
            // third), and 1 item gives index 0.
            productAdapter.setSelectedProduct(vipList.get(vipList.size() / 2));
            ProductVO selectedProduct = productAdapter.getSelectedProduct();
            selectedProduct.setChecked(true);
            // The per-day text for this preselection is computed before the list is handed to the
            // adapter.
            processPriceAverage(selectedProduct);
            setData(vipList);
        } else {
            // The failure dialog is skipped when the activity is already finishing.
            if (!isFinishing()) {
                showGetDataFail();
            }
        }
        hideProgress();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payResultEvent(PayResultEvent result) {
        // Hides the progress that getOrderStatus showed when polling began.
        hideProgress();
        if (result != null) {
            if (result.isSuccess()) {
                showPaySuccessDialog();
            } else {
                // Failure reasons come from the polling thread, such as a closed order, a refunded
                // order, or a paid order whose feature refresh failed.
                Toast.makeText(this, "" + result.getResult(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "数据同步失败，请重新登录或联系客服", Toast.LENGTH_SHORT).show();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payEvent(PayEvent event) {
        // Success does not end the flow; the order number is polled to learn whether the order was
        // actually paid.
        if (event.isSucceed()) {
            getOrderStatus(event.getOrderNo());
        } else {
            Toast.makeText(this, "" + event.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 轮训支付结果
     */
    private void getOrderStatus(String orderNo) {
        showProgress();
        shouldLoading.set(true);
        // Runs on its own thread because orderStatus and userFeatures return their responses
        // directly and block until they do.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CommonApiService apiService = HttpUtils.getInstance().getService(CommonApiService.class);
                // Each pass requests the status once. PENDING sleeps 3000 ms before the next pass,
                // while CLOSED, PAID and REFUNDED clear the flag, so the loop ends after posting
                // exactly one PayResultEvent.
                while (shouldLoading.get()) {
                    DataResponse<OrderVO> dataResponse = apiService.orderStatus(new OrderStatusDto(orderNo));
                    OrderVO orderVo = dataResponse.getData();
                    // When the response is not a success, the switch is skipped and the loop
                    // requests the status again.
                    if (dataResponse.success()) {
                        switch (orderVo.getPayStatus()) {
                            case CLOSED:
                                shouldLoading.set(false);
                                EventBus.getDefault().post(new PayResultEvent().setSuccess(false).setResult("交易已关闭"));
                                break;
                            case PENDING:
                                try {
                                    Thread.sleep(3000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case PAID:
                                shouldLoading.set(false);
                                // After payment the feature list is fetched again and saved into
                                // the cached login data, so later CacheUtils reads see the new
                                // features.
                                DataResponse<List<UserFeatureVO>> response = apiService.userFeatures(new BaseDto());
                                if (response.success()) {
                                    LoginVO loginData = CacheUtils.getLoginData();
                                    loginData.setUserFeatures(response.getData());
                                    CacheUtils.setLoginData(loginData);
                                    EventBus.getDefault().post(new PayResultEvent().setSuccess(true));
                                } else {
                                    // A payment that succeeded but whose refresh failed is posted
                                    // as a failure, so the toast shows the restart message.
                                    EventBus.getDefault().post(new PayResultEvent().setSuccess(false).setResult("支付成功,获取信息出错,请重启软件"));
                                }
                                break;
                            case REFUNDED:
                                shouldLoading.set(false);
                                EventBus.getDefault().post(new PayResultEvent().setSuccess(false).setResult("已退款"));
                                break;
                        }
                    }
                }
            }
        }).start();
    }

    private void showPaySuccessDialog() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("支付成功")
                .setCancelable(false)
                .setPositiveButton("确定", (dialog, which) -> {
                    // On confirm, LoginInterface.resetLoginDate runs, RESULT_OK is reported to the
                    // caller, and the screen closes.
                    LoginInterface.resetLoginDate();
                    setResult(RESULT_OK);
                    finish();
                })
                .show();
    }

    private void setData(List<ProductVO> productList) {
        if (productAdapter != null) {
            productAdapter.setProducts(productList);
        }
    }

    @Override
    public void onDestroy() {
        // Clears the activity reference that payVip passes to PayDao.
        PayDao.getInstance().setActivity(null);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 计算平均值
     */
    private void processPriceAverage(ProductVO item) {
        if (item == null) {
            return;
        }
        if (item.getPrice() != null) {
            List<ProductFeatureVO> productFeatures = item.getProductFeatures();
            String s = Linq.of(productFeatures).map(feature -> {
                // The 0.01 start value is replaced in every branch below.
                String result = "0.01";
                // For amount-limited features the price is divided by amount times 30; for
                // example, a price of 30 with amount 1 gives 30 / 30 = 1.00.
                if (feature.isLimitAmount()) {
                    result = new DecimalFormat("0.00").format(item.getPrice().doubleValue() / (feature.getAmount() * 30));
                } else if (feature.isLimitExpireTime()) {
                    TimeUnitEnum expireDateType = feature.getExpireUnit();
                    int count = 0;
                    // For time-limited features the length is converted to days at 30 per month
                    // and 365 per year; for example, 1 YEAR at a price of 73 gives 73 / 365 =
                    // 0.20.
                    switch (expireDateType) {
                        case DAY:
                            count = feature.getExpireLength();
                            break;
                        case MONTH:
                            count = feature.getExpireLength() * 30;
                            break;
                        case YEAR:
                            count = feature.getExpireLength() * 365;
                            break;
                    }
                    result = new DecimalFormat("0.00").format(item.getPrice().doubleValue() / count);
                } else {
                    // A feature with neither limit is spread over 20 years, or 7300 days; for
                    // example, a price of 73 gives 0.01.
                    result = new DecimalFormat("0.00").format(item.getPrice().doubleValue() / (365 * 20));
                }
                return result;
            }).first();
            viewBinding.priceAverageText.setText("*平均每天最多" + s + "元/天");
        }
    }

    // Callbacks required by IWXAPIEventHandler; both are left empty.
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {

    }

    /**
     * 检查支付宝
     */
    public boolean isAlipayInstall() {
        // Returns true when an installed app can handle the alipays scheme URI.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        return intent.resolveActivity(getPackageManager()) != null;
    }

    /**
     * 检查微信是否安装
     */
    public boolean isWxInstall() {
        // Builds a separate API instance with the same wxappId, used only for the install check.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, CacheUtils.getLoginData().getConfig("wxappId", ""));
        return wxApi.isWXAppInstalled();
    }

    /**
     * 自动登录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(AutoLoginEvent login) {
        // A successful auto-login requests the product list again; a failure shows a toast and
        // closes the screen.
        hideProgress();
        if (login != null && login.isSuccess()) {
            PayInterface.getProductList();
        } else {
            Toast.makeText(this, "登录失败，请退出重新进入！", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * 支付
     */
    private void payVip() {
        // Checked first, so nothing is handed to PayDao while the device is offline.
        if (!NetworkUtils.isConnected()) {
            Toast.makeText(PayActivity.this, "请连接网络", Toast.LENGTH_SHORT).show();
            return;
        }
        PayTypeEnum payType = isAlipay ? PayTypeEnum.ALIPAY_APP : PayTypeEnum.WXPAY_APP;
        // PayDao receives this activity and the WeChat API before PayInterface.pay starts the
        // payment.
        PayDao.getInstance().setActivity(PayActivity.this).setApi(api);
        ProductVO selectedProduct = productAdapter.getSelectedProduct();
        if (productAdapter != null && selectedProduct != null) {
            PayInterface.pay(PayActivity.this, selectedProduct, payType, "", "");
        } else {
            // Without a selected product, no payment is started.
            Toast.makeText(PayActivity.this, "请选择商品", Toast.LENGTH_SHORT).show();
        }
    }

}
