/*
 * Hosts a HometownFragment under a header of back, search and street-view buttons, all routed
 * through one click handler. Back closes the screen, search opens SearchActivity with argument 1,
 * and the remaining handled id opens SearchAndPanoramaActivity. It opts into the event bus and
 * requests a banner ad on each resume.
 */
package com.velmevio.aw3dsjhddt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velmevio.aw3dsjhddt.base.BaseActivity;
import com.velmevio.aw3dsjhddt.databinding.ActivitySearchAndHometownBinding;
import com.velmevio.aw3dsjhddt.fragment.HometownFragment;
import com.velmevio.aw3dsjhddt.ui.map.SearchActivity;
import com.yndu.net.R;

public class SearchAndHometownActivity extends BaseActivity<ActivitySearchAndHometownBinding>
        implements View.OnClickListener {

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_search_and_hometown;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public void initData() {
        // All three buttons share this activity's onClick, which tells them apart by view id.
        viewBinding.streetViewButton.setOnClickListener(this);
        viewBinding.searchButton.setOnClickListener(this);
        viewBinding.backButton.setOnClickListener(this);

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.linearLayout, new HometownFragment())
                .commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            // Starts SearchAndPanoramaActivity without finishing this one, so pressing back there
            // returns here.
            case 2131362040:
                startActivity(new Intent(context, SearchAndPanoramaActivity.class));
                break;
            case R.id.img_sreach:
                // Argument 1, where SearchAndGlobalActivity passes 0.
                SearchActivity.startActivity(context, 1);
                break;
        }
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
}
