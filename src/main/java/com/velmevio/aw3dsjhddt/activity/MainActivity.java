/*
 * Hosts the home fragment, starts a local web server on a background thread and stops it when the
 * screen is destroyed. A back press first closes the home fragment's drawer, and leaving then
 * takes a second press within 1.5 seconds. An ad call runs on each resume.
 */
package com.velmevio.aw3dsjhddt.activity;

import android.os.Bundle;

import com.velmevio.aw3dsjhddt.base.BaseActivity;
import com.velmevio.aw3dsjhddt.databinding.ActivityMainBinding;
import com.velmevio.aw3dsjhddt.fragment.HomeFragment;
import com.yndu.net.R;
import com.yndu.net.util.PublicUtil;

import java.io.IOException;

import app.map.util.PortFinder;
import app.map.util.ToastUtil;

import server.LocalWebServer;

public class MainActivity extends BaseActivity<ActivityMainBinding> {
    HomeFragment homeFragment;
    private long time;

    private LocalWebServer mLocalWebServer;

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    // 启动本地web服务
    private void startWebServer() {
        // The port search and server start run off the main thread, and a startup IOException is
        // reported with a toast posted back to the UI thread.
        new Thread(() -> {
            int port = PortFinder.findAvailablePort(20012);
            // Assigned on the worker thread, so onDestroy stops the server only if this assignment
            // has already happened; the isDestroyed check after start covers a later assignment.
            mLocalWebServer = new LocalWebServer(port);
            try {
                mLocalWebServer.start(30000);
                // A screen closed while the server was starting stops it here.
                if (isDestroyed()) {
                    mLocalWebServer.stop();
                }
            } catch (IOException e) {
                runOnUiThread(() -> ToastUtil.show("街景服务启动失败，请重启App"));
            }
        }).start();
    }

    @Override
    protected void initView() {
        setTitle(PublicUtil.getAppName(this));
        startWebServer();
        homeFragment = new HomeFragment();
        // commitAllowingStateLoss lets the commit go through even if state has already been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.linearLayout, homeFragment).commitAllowingStateLoss();
    }


    @Override
    public void onBackPressed() {
        if (homeFragment != null && homeFragment.closeDrawerIfOpen())
            return;
        // time starts at 0, so the first press always shows the toast. Example: a press at t and
        // another at t+1000 ms give 1000 ≤ 1500, so the activity closes; a second press at t+2000
        // instead shows the toast again and resets time.
        if (System.currentTimeMillis() - time > 1500) {
            ToastUtil.show("再按一次退出应用");
            time = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLocalWebServer != null) {
            mLocalWebServer.stop();
        }
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        adControl.showAd(this);
    }
}
