/*
 * Hosts a VR web page in an AgentWeb view, with a title bar, a back button and a banner, and keeps
 * injecting JavaScript that hides certain page elements. When a page starts loading, the
 * WebViewClient runs the hide scripts once and, unless a message is already queued, posts message
 * 1 to hideHandler. The handler then reruns the scripts and reposts itself every 50 ms. onDestroy
 * clears the handler's queue, which ends that loop, then destroys the web view and releases the
 * banner.
 */
package com.velmevio.aw3dsjhddt.ui.vr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebViewClient;
import com.velmevio.aw3dsjhddt.R;

import ad.ScenicPresenter;

/**
 * VR 网页承载页。
 */
public class VRWebActivity extends Activity implements View.OnClickListener {

    private AgentWeb agentWeb;
    private ScenicPresenter adManager;
    /**
     * Passed to AgentWeb in initWeb; its onPageStarted starts the hide loop.
     */
    private WebViewClient webViewClient;
    /**
     * Drives the 50 ms hide loop; the message code it uses is always 1.
     */
    private Handler hideHandler;


    /**
     * 打开 VR 页面，传入页面地址和标题。
     */
    public static void start(Context context, String url, String title) {
        // initWeb reads the "url" and "title" extras back.
        Intent intent = new Intent(context, VRWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * Both callbacks are built in the constructor so they exist before onCreate passes
     * webViewClient to AgentWeb. The client refers to hideHandler, which is assigned right after
     * it but before any page can start.
     */
    public VRWebActivity() {
        webViewClient = new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                // Because the handler always reposts itself, a message is queued from the first
                // page start onward. Later page starts, such as a redirect, therefore never begin
                // a second chain.
                if (!hideHandler.hasMessages(1)) {
                    hideElements();
                    hideHandler.sendEmptyMessageDelayed(1, 50);
                }
            }
        };

        // 每 50ms 重复注入一次隐藏脚本
        hideHandler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                hideElements();
                // Reposting at the end keeps the loop running until onDestroy clears the queue.
                sendEmptyMessageDelayed(1, 50);
            }
        };
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_vr_web);

        adManager = new ScenicPresenter();

        initWeb();
    }


    @Override
    protected void onResume() {
        super.onResume();
        adManager.showBanner((LinearLayout) findViewById(R.id.banner_container), this);
    }

    private void initWeb() {
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");

        findViewById(R.id.iv_back).setOnClickListener(this);

        TextView titleTextView = findViewById(R.id.title);
        titleTextView.setText(title);

        LinearLayout webContainer = findViewById(R.id.webview_container);

        agentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(webContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件 第二个参数字定义父控件的 layoutparams
                .useDefaultIndicator()
                .setWebViewClient(webViewClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setAgentWebWebSettings(new AbsAgentWebSettings() {
                    @Override
                    protected void bindAgentWebSupport(AgentWeb agentWeb) {
                        // The settings are taken from the WebView that AgentWeb created, so they
                        // apply to that same instance.
                        WebSettings webSettings = super.toSetting(agentWeb.getWebCreator().getWebView()).getWebSettings();
                        // Required for the injected javascript: URLs in the hide methods to run.
                        webSettings.setJavaScriptEnabled(true);
                        // 设置支持DOM存储功能
                        webSettings.setDomStorageEnabled(true);
                        webSettings.setLoadsImagesAutomatically(true);
                        // 不阻塞网络图片请求
                        webSettings.setBlockNetworkImage(false);
                        //使用宽视口
                        webSettings.setUseWideViewPort(true);
                        //设置网页宽度与手机适配
                        webSettings.setLoadWithOverviewMode(true);
                        // Every load fetches from the network rather than the cache.
                        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

                    }
                })
                .createAgentWeb()
                .ready()
                .go(url);
    }

    /**
     * Runs the four hide steps in a fixed order; each step defines a page-level JavaScript
     * function and then calls it.
     */
    private void hideElements() {
        hideAds();
        hideBottomBar();
        hideLogo();
        hideTopBar();
    }

    /**
     * 下面几个 hide 方法通过注入脚本隐藏页面中的广告、底部、标题等节点。
     */
    private void hideAds() {
        // This first definition goes straight through the WebView, while every other injection
        // goes through AgentWeb's URL loader.
        agentWeb.getWebCreator().getWebView().loadUrl("javascript:function hideAd() {var adDiv = document.getElementsByClassName('Ads_ads_2vcYaB');adDiv[0].style.display='none'}");
        agentWeb.getUrlLoader().loadUrl("javascript:function hideAd() {var adDiv = document.getElementsByClassName('Ads_ads_2vcYaB');if(adDiv != null) {adDiv[0].style.display='none';} else { alert('addiv is null')}document.getElementsByClassName('Button_btn_3I1HLL')[0].style.display = 'none'}");
        agentWeb.getUrlLoader().loadUrl("javascript:hideAd();");
    }

    private void hideBottomBar() {
        // Hides only the first element with this class.
        agentWeb.getUrlLoader().loadUrl("javascript:function hideBottom() {var btnRight = document.getElementsByClassName('Theme1_component_k85rpQ');btnRight[0].style.display='none'}");
        agentWeb.getUrlLoader().loadUrl("javascript:hideBottom()");
    }

    private void hideLogo() {
        agentWeb.getUrlLoader().loadUrl("javascript:function hideLogo() {var btnRight = document.getElementsByClassName('TitleContainer_title_3n-dyo');btnRight[0].style.display='none'}");
        agentWeb.getUrlLoader().loadUrl("javascript:hideLogo()");
    }

    private void hideTopBar() {
        // Unlike the other hide scripts, this one loops over every element with the class rather
        // than only the first.
        agentWeb.getUrlLoader().loadUrl("javascript:function hideTop() {var btnRight = document.getElementsByClassName('TitleContainer_author_3Po4nX');for(var index = 0; index < btnRight.length; index++) {btnRight[index].style.display = 'none';}}");
        agentWeb.getUrlLoader().loadUrl("javascript:hideTop()");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // Removing every message with the null token stops the hide loop before agentWeb is
        // destroyed, so no queued message runs hideElements against a destroyed view.
        if (hideHandler != null) {
            hideHandler.removeCallbacksAndMessages(null);
        }
        if (agentWeb != null) {
            agentWeb.destroy();
        }
        if (adManager != null) {
            adManager.destroy();
        }
        super.onDestroy();
    }
}
