/*
 * Fills the about screen from the app's own package data: the launcher icon, the app name and the
 * version name read through PublicUtil. The contact line opens QQActivity.
 */
package com.velmevio.aw3dsjhddt.ui.me;

import android.os.Bundle;

import com.velmevio.aw3dsjhddt.R;
import com.velmevio.aw3dsjhddt.activity.QQActivity;
import com.velmevio.aw3dsjhddt.base.BaseActivity;
import com.velmevio.aw3dsjhddt.databinding.ActivityAboutBinding;
import com.yndu.net.util.PublicUtil;

/**
 * Shows the app's icon, name and version, and opens the contact screen.
 */
public class AboutActivity extends BaseActivity<ActivityAboutBinding> {

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        setTitle("关于我们");
        viewBinding.appIcon.setImageResource(R.mipmap.ic_launcher);
        viewBinding.appName.setText(PublicUtil.getAppName(this));
        viewBinding.versionText.setText("版本号：" + PublicUtil.getAppInfo(this).versionName);
        // tv_contact is looked up with findViewById, not viewBinding, so activity_about must
        // contain a view with that id.
        findViewById(R.id.tv_contact).setOnClickListener(v -> openActivity(QQActivity.class, null, false));
    }
}
