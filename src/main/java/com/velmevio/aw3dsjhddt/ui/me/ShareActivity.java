/*
 * Share screen: it shows a QR code for the configured app download URL, shows an ad in its
 * container on each resume, and shares the app when the button is tapped. The share button uses a
 * text share when no download URL is configured and a link share otherwise.
 */
package com.velmevio.aw3dsjhddt.ui.me;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.velmevio.aw3dsjhddt.R;
import com.velmevio.aw3dsjhddt.base.BaseActivity;
import com.velmevio.aw3dsjhddt.databinding.ActivityShareBinding;
import com.yndu.net.CacheUtils;
import com.yndu.net.common.vo.LoginVO;
import com.yndu.net.util.PublicUtil;

import tools.ShareHelper;
import tools.QrCodeHelper;

@SuppressLint({"NonConstantResourceId"})
public class ShareActivity extends BaseActivity<ActivityShareBinding> implements View.OnClickListener {

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_share;
    }

    @Override
    protected void initView() {
        setTitle("分享应用");
        viewBinding.shareButton.setOnClickListener(this);
        // The QR code is 120 dp square; if app_download_url is not in the config, it encodes the
        // app name instead.
        viewBinding.qrCodeImage.setImageBitmap(QrCodeHelper.createQrCode(
                CacheUtils.getLoginData().getConfig("app_download_url", PublicUtil.getAppName(this)),
                PublicUtil.dip2Px(this, 120f), PublicUtil.dip2Px(this, 120f), null));

    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume rather than once, so the ad is shown again each time the screen
        // comes back.
        adControl.showAd(viewBinding.adContainer, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shareButton:
                shareApp();
                break;
        }
    }

    /**
     * 分享
     */
    private void shareApp() {
        LoginVO loginData = CacheUtils.getLoginData();
        String downloadUrl = loginData.getConfig("app_download_url", "");
        // An empty download URL falls back to a text share instead of a link share.
        if (TextUtils.isEmpty(downloadUrl)) {
            ShareHelper.shareText(this);
        } else {
            ShareHelper.shareLink(this);
        }
    }

}
