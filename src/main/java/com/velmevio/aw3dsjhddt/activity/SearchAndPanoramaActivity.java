/*
 * Switches between two VistaFragment tabs in one container; each is created on first use and
 * afterwards hidden or shown rather than replaced, so it keeps its state. position records the
 * current tab (1 or 2) and drives both the tab styling and the argument passed to the street-view
 * list on search. The title text depends on a cached config flag, and a banner ad is requested on
 * each resume.
 */
package com.velmevio.aw3dsjhddt.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velmevio.aw3dsjhddt.base.BaseActivity;
import com.velmevio.aw3dsjhddt.databinding.ActivitySearchAndPanoramaBinding;
import com.velmevio.aw3dsjhddt.fragment.VistaFragment;
import com.velmevio.aw3dsjhddt.ui.street.StreetViewListActivity;
import com.yndu.net.CacheUtils;
import com.yndu.net.R;
import com.yndu.net.constants.SysConfigEnum;

public class SearchAndPanoramaActivity extends BaseActivity<ActivitySearchAndPanoramaBinding>
        implements View.OnClickListener {
    private FragmentManager fragmentManager;
    /**
     * Tab index 1 holds VistaFragment.newInstance(2), and tab index 2 holds newInstance(1).
     */
    private VistaFragment globalFragment;
    private VistaFragment chinaFragment;

    /**
     * 0 means no tab yet, so the first setCurrentIndex(1) from initData gets past the equality
     * check.
     */
    private int position = 0;

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_search_and_panorama;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public void initData() {
        // A cached boolean from config selects one of two titles.
        if (CacheUtils.getConfigBoolean(SysConfigEnum.MAPVR_SHOW_ZHIBO))
            setTitleCenter("赏街景");
        else
            setTitleCenter("览世界");
        fragmentManager = getSupportFragmentManager();
        viewBinding.backButton.setOnClickListener(this);
        viewBinding.searchButton.setOnClickListener(this);
        viewBinding.chinaTab.setOnClickListener(this);
        viewBinding.globalTab.setOnClickListener(this);
        setCurrentIndex(1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case 2131362040:
                setCurrentIndex(1);
                break;
            case R.id.img_choice_d:
                setCurrentIndex(2);
                break;
            case R.id.img_sreach:
                // Passes the VistaFragment argument of the visible tab: position 1
                // (newInstance(2)) gives 2, and position 2 (newInstance(1)) gives 1.
                StreetViewListActivity.start(context, position != 1 ? 1 : 2);
                break;
        }
    }

    private void setCurrentIndex(int index) {
        // Reselecting the current tab does nothing, which also keeps a fragment from being added
        // twice.
        if (position == index) return;
        position = index;
        setImageViewAndTextChoice(index);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Both existing fragments are hidden first, and then only the chosen one is added or
        // shown, all in the same transaction.
        hideFragment(fragmentTransaction);
        switch (index) {
            case 1:
                if (globalFragment == null) {
                    globalFragment = VistaFragment.newInstance(2);
                    // A tag is added alongside the field, but later calls check the fields, not
                    // the tags.
                    fragmentTransaction.add(R.id.linearLayout, globalFragment, "VistaFragment2");
                } else
                    fragmentTransaction.show(globalFragment);
                break;
            case 2:
                if (chinaFragment == null) {
                    chinaFragment = VistaFragment.newInstance(1);
                    fragmentTransaction.add(R.id.linearLayout, chinaFragment, "VistaFragment1");
                } else
                    fragmentTransaction.show(chinaFragment);
                break;
        }
        // One commit per switch; commitAllowingStateLoss does not throw if state has already been
        // saved.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void hideFragment(FragmentTransaction fragmentTransaction) {
        if (chinaFragment != null) fragmentTransaction.hide(chinaFragment);
        if (globalFragment != null) fragmentTransaction.hide(globalFragment);
    }

    private void setImageViewAndTextChoice(int index) {
        // The chosen tab gets the red background and white text and the other gets the outline
        // background and red text; other index values change nothing.
        switch (index) {
            case 1:
                viewBinding.globalTab.setBackgroundResource(R.drawable.bg_rect_red);
                viewBinding.globalTab.setTextColor(getResources().getColor(R.color.white));
                viewBinding.chinaTab.setBackgroundResource(R.drawable.tab_hometown_bg_liner);
                viewBinding.chinaTab.setTextColor(getResources().getColor(R.color.red_tab_text));
                break;
            case 2:
                viewBinding.chinaTab.setBackgroundResource(R.drawable.bg_rect_red);
                viewBinding.chinaTab.setTextColor(getResources().getColor(R.color.white));
                viewBinding.globalTab.setBackgroundResource(R.drawable.tab_hometown_bg_liner);
                viewBinding.globalTab.setTextColor(getResources().getColor(R.color.red_tab_text));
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
