/*
 * Contact screen: sets its title, shows an email line built from the app metadata value KEFU_QQ
 * with a fixed mail domain appended, and requests a banner ad on each resume.
 */
package com.velmevio.aw3dsjhddt.activity;

import android.os.Bundle;

import com.velmevio.aw3dsjhddt.base.BaseActivity;
import com.velmevio.aw3dsjhddt.databinding.ActivityQqBinding;
import com.yndu.net.R;
import com.yndu.net.util.PublicUtil;

public class QQActivity extends BaseActivity<ActivityQqBinding> {

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_qq;
    }

    @Override
    protected void initView() {
        initTitle();
        // The metadata value becomes the local part of the address, and the domain suffix is
        // hard-coded.
        viewBinding.emailText.setText("联系邮箱：" + PublicUtil.metadata(context, "KEFU_QQ") + "@qq.com");
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        adControl.showBanner(viewBinding.adContainer,this);
    }

    private void initTitle() {
        setTitle("联系客服");
    }

}
