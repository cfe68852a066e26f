/*
 * Shows a VR panorama list fragment under a fixed title, with a button that opens VRListActivity.
 * It opts into the event bus and requests a banner ad on each resume.
 */
package com.velmevio.aw3dsjhddt.activity;

import android.os.Bundle;

import com.velmevio.aw3dsjhddt.base.BaseActivity;
import com.velmevio.aw3dsjhddt.databinding.ActivityVrBinding;
import com.velmevio.aw3dsjhddt.fragment.VrListFragment;
import com.velmevio.aw3dsjhddt.ui.vr.VRListActivity;
import com.yndu.net.R;

public class VrActivity extends BaseActivity<ActivityVrBinding> {

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_vr;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public void initData() {
        setTitleCenter("VR全景");
        // The listener is set in initData, once the binding exists, and each tap starts
        // VRListActivity.
        viewBinding.vrListButton.setOnClickListener(v -> VRListActivity.start(context));
        // replace drops any fragment already in the container before adding the new list.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.linearLayout, new VrListFragment())
                .commitAllowingStateLoss();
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
