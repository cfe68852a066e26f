/*
 * Splash screen that makes startup wait for privacy consent, sets up the app's SDKs, shows a
 * splash ad and then opens MainActivity. On first launch a privacy dialog must be accepted before
 * initAll runs; later launches call initAll directly. initAll ends with a config request; its
 * completion loads the ad config on a worker thread and then either shows the splash ad with a
 * 10-second fallback timer or goes to login. Ad dismissal, a fourth ad failure, the timer and
 * returning from a clicked ad all lead to login. Login runs once, refreshes the stored session if
 * credentials exist, and navigates only while the screen is visible.
 */
package com.velmevio.aw3dsjhddt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ad.SplashAdListener;

import net.ellazo.ApiClient;
import net.ellazo.ResultCallback;

import com.shuyu.gsyvideoplayer.cache.CacheFactory;

import com.velmevio.aw3dsjhddt.R;
import com.velmevio.aw3dsjhddt.base.BaseActivity;
import com.velmevio.aw3dsjhddt.base.MyApplication;
import com.velmevio.aw3dsjhddt.databinding.ActivityWelcomeBinding;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.yndu.net.BaseDto;
import com.yndu.net.CacheUtils;
import com.yndu.net.DataResponse;
import com.yndu.net.common.dto.RegisterUserDto;
import com.yndu.net.common.vo.LoginVO;
import com.yndu.net.util.PublicUtil;
import com.yndu.net.util.SharePreferenceUtils;

import config.MapConfig;

import com.tencent.bugly.crashreport.CrashReport;

import app.ui.dialog.PrivacyDialog;

import org.greenrobot.eventbus.EventBus;

import tv.danmaku.ijk.media.exo2.ExoPlayerCacheManager;
import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.shuyu.gsyvideoplayer.player.PlayerFactory;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

public class WelcomeActivity extends BaseActivity<ActivityWelcomeBinding> implements View.OnClickListener {
    /**
     * Number of splash ad failures so far; the ad is abandoned on the fourth.
     */
    private int failCount;
    private boolean isClickAd = false;
    /**
     * Splash ad callbacks; each path either retries the ad or moves on through login, whose own
     * guard limits navigation to one attempt.
     */
    SplashAdListener listener = new SplashAdListener() {
        @Override
        public void onAdDismissed() {
            // After a click the user has left for the ad, so login is left to onResume when they
            // come back instead of starting here.
            if (!isClickAd) {
                login();
            }
        }

        @Override
        public void onAdClicked() {
            Log.i("RSplashActivity", "");
            isClickAd = true;
        }

        @Override
        public void onAdFailed(String str) {
            // Failures 1 to 3 re-request the ad into the same container; the fourth (failCount 4 >
            // 3) gives up and proceeds to login.
            failCount++;
            if (failCount>3) {
                login();
            }else {
                if (adControl != null && !isFinishing()) {
                    adControl.showSplashAd(WelcomeActivity.this, viewBinding.adContainer, null, listener);
                }
            }
        }

        @Override
        public void onAdShow() {
            // Once the ad is actually showing, the 10-second fallback timer is dropped so the ad's
            // own dismissal drives the flow.
            cancelCountDown();
        }

        @Override
        public void onAdTick(long remaining) {
        }
    };
    /**
     * Set in onPause and onStop and cleared in onResume; while true, jumpDelay only records the
     * pending jump instead of starting MainActivity.
     */
    private boolean isOnStop = false;
    /**
     * Records that navigation was requested, so onResume can complete it if the request came while
     * the screen was hidden.
     */
    private boolean isJumpToMain = false;
    /**
     * Subscription of the 10-second fallback timer; null when none is pending.
     */
    private Disposable disposable;
    private boolean isToMain;//是否跳转过主页面了（防止多次跳转）

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initView() {

    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Back presses do nothing on this screen because super is not called.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Fills the header with the app's own name and launcher icon, taken from its package info.
        TextView name = findViewById(2131362354);
        name.setText(PublicUtil.getAppName(context));
        ImageView icon = findViewById(2131362070);
        icon.setImageResource(PublicUtil.getAppInfo(context).applicationInfo.icon);
        // The dialog's agree callback saves consent, so the dialog appears only until the user
        // accepts once.
        boolean isReadPrivacy = (Boolean) SharePreferenceUtils.get("IS_READ_PRIVACY", Boolean.FALSE);
        if (!isReadPrivacy) {
            showPrivacyDialog();
        } else {
            initAll();
        }
    }

    /**
     * Analytics setup runs first because it returns the channel that the crash reporter reuses;
     * initAds runs last and starts the chain that ends in navigation.
     */
    private void initAll() {
        String channel = initUmeng();
        initBugly(getApplicationContext(), channel);
        MyApplication.getInstance().initSdk();
        initVideoPlayer();
        initAds();
    }

    private void showPrivacyDialog() {
        PrivacyDialog dialog = new PrivacyDialog(context);
        dialog.setListener(new PrivacyDialog.PrivacyListener() {
            @Override
            public void onAgree() {
                SharePreferenceUtils.put("IS_READ_PRIVACY", Boolean.TRUE);
                initAll();
            }

            @Override
            public void onDisagree() {
                // Declining closes the splash without setting anything up.
                finish();
            }
        }).show();

    }

    /**
     * Global player settings: ExoPlayer-backed playback and caching, with video scaled to fill the
     * view.
     */
    private void initVideoPlayer() {
        PlayerFactory.setPlayManager(Exo2PlayerManager.class);
        CacheFactory.setCacheManager(ExoPlayerCacheManager.class);
        GSYVideoType.setShowType(GSYVideoType.SCREEN_MATCH_FULL);
    }

    private void initAds() {
        BaseDto dto = new BaseDto();
        // Fetches the remote config into CacheUtils; the splash step starts from onFinish, not
        // from onSuccess.
        ApiClient.requestData(context, false, ApiClient.createApiService().configs(dto), new ResultCallback<DataResponse<Map<String, String>>>() {
            @Override
            public void onSuccess(DataResponse<Map<String, String>> response) {
                CacheUtils.setConfigs(response.getData());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                showAd();
            }
        });

    }

    private void showAd() {
        // The ad config loads off the main thread; the decision and any view work are posted back
        // with runOnUiThread.
        new Thread(() -> {
            MapConfig.loadAdConfig(this, "daohang", new BaseDto().application);
            runOnUiThread(() -> {
                if (MapConfig.isShowAd()) {
                    adControl.showSplashAd(this, viewBinding.adContainer, null, listener);
                    // Fallback: if the ad never reports onAdShow within 10 seconds, login proceeds
                    // anyway.
                    countDownInMain();
                } else {
                    login();
                }
            });
        }).start();
    }

    private String initUmeng() {
        String umengChannel = PublicUtil.metadata(this, "UMENG_CHANNEL");
        // The "360" channel is blanked before it goes to analytics and, through the return value,
        // to the crash reporter.
        if ("360".equals(umengChannel)) {
            umengChannel = "";
        }
        UMConfigure.init(this, PublicUtil.metadata(this, "UMENG_APPKEY"), umengChannel, UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        return umengChannel;
    }

    private void login() {
        // Several triggers can reach this (timer, dismissal, fourth failure, onResume after an ad
        // click); only the first one proceeds.
        if (isToMain) {
            return;
        }
        isToMain = true;
        String account = CacheUtils.getUserPassword().getUserName();
        String password = CacheUtils.getUserPassword().getPassword();
        // With no stored credentials the network login is skipped and the app goes straight to the
        // main screen.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            jumpDelay();

        } else {
            RegisterUserDto dto = new RegisterUserDto(account, password);
            // Logs in again with the saved credentials; the session and credentials are cached
            // only in onSuccess, while navigation starts from onFinish.
            ApiClient.requestData(context, true, ApiClient.createApiService().login(dto), new ResultCallback<DataResponse<LoginVO>>() {
                @Override
                public void onSuccess(DataResponse<LoginVO> response) {
                    CacheUtils.setLoginData(response.getData());
                    CacheUtils.setUserNamePassword(account, password);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    jumpDelay();
                }
            });
        }
    }

    private void jumpDelay() {
        // Set before the visibility check so that a jump requested while paused is repeated by
        // onResume.
        isJumpToMain = true;
        if (isOnStop) {
            return;//页面已经不显示了，就不要进行跳转了
        }
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    private void cancelCountDown() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    private void countDownInMain() {
        disposable = Observable.timer(10L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long time) {
                login();
            }
        });
    }

    /**
     * Reads /proc/<pid>/cmdline. The file has no newline, so readLine returns it whole, and trim
     * strips the trailing NUL bytes because String.trim removes every char up to U+0020. Any
     * failure returns null.
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(("/proc/" + pid) + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    private void initBugly(Context application, String channel) {
        // 获取当前包名
        String packageName = application.getPackageName();
        // 获取当前进程名
        String processName = getProcessName(android.os.Process.myPid());
        // 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(application);
        strategy.setAppChannel(channel);
        strategy.setAppPackageName(application.getPackageName());
        // Crash upload is enabled in the main process, whose name equals the package name, and
        // also when the name could not be read.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        CrashReport.initCrashReport(application, "", false, strategy);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Disposing the timer stops it from calling login after the activity is gone.
        cancelCountDown();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A pause also counts as hidden, so a jump is held back while another activity covers this
        // one.
        isOnStop = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isOnStop = false;
        // Completes a jump that was held back while hidden; otherwise, after returning from a
        // clicked ad, it starts the login that onAdDismissed skipped.
        if (isJumpToMain) {
            jumpDelay();
        } else if (isClickAd) {
            login();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isOnStop = true;
    }
}
