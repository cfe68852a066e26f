/*
 * Hosts a VistaFragment created with argument 2 and a header with back and search buttons: back
 * closes the screen and search opens SearchActivity with argument 0. It opts into the event bus
 * and requests a banner ad on each resume.
 */
package com.velmevio.aw3dsjhddt.activity;

import android.os.Bundle;
import android.view.View;

import com.velmevio.aw3dsjhddt.base.BaseActivity;
import com.velmevio.aw3dsjhddt.databinding.ActivitySearchAndGlobalBinding;
import com.velmevio.aw3dsjhddt.fragment.VistaFragment;
import com.velmevio.aw3dsjhddt.ui.map.SearchActivity;
import com.yndu.net.R;

public class SearchAndGlobalActivity extends BaseActivity<ActivitySearchAndGlobalBinding> implements View.OnClickListener {



    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_search_and_global;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public void initData() {
        viewBinding.backButton.setOnClickListener(this);
        viewBinding.searchButton.setOnClickListener(this);
        // replace puts the fragment into the container and drops any fragment already there.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.linearLayout,
                        VistaFragment.newInstance(2))
                .commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        // Clicks are matched by view id; ids not listed are ignored.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_sreach:
                // Argument 0 here, while SearchAndHometownActivity passes 1 to the same screen.
                SearchActivity.startActivity(context, 0);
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
