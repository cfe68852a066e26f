/*
 * Opens a map screen for one point of interest. startIntent packs a PoiBean and a world-search
 * flag into the intent and launches the screen for a result with REQUEST_SETTING_HOME. initView
 * reads both back under the same keys and places a PoiStreetViewFragment built from them into the
 * layout's body container.
 */
package com.velmevio.aw3dsjhddt.ui.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.velmevio.aw3dsjhddt.R;
import com.velmevio.aw3dsjhddt.base.BaseActivity;
import com.velmevio.aw3dsjhddt.databinding.ActivityPoiStreetviewBinding;
import com.velmevio.aw3dsjhddt.ui.map.model.PoiBean;

public class PoiStreetViewActivity extends BaseActivity<ActivityPoiStreetviewBinding> {

    public static final int REQUEST_SETTING_HOME = 124;

    private PoiStreetViewFragment poiStreetViewFragment;
    private PoiBean mPoi;
    private boolean isSearchWorld;

    public static void startIntent(Activity context, PoiBean poiBean, boolean isSearchWorld) {
        Intent intent = new Intent(context, PoiStreetViewActivity.class);
        intent.putExtra("poiBean", poiBean);
        intent.putExtra("isSearchWorld", isSearchWorld);
        context.startActivityForResult(intent, REQUEST_SETTING_HOME);
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_poi_streetview;
    }

    public Bundle getExtras() {
        return getIntent() != null ? getIntent().getExtras() : null;
    }

    @Override
    protected void initView() {
        if (getIntent() != null) {
            mPoi = getIntent().getParcelableExtra("poiBean");
            // Without an intent the poi stays null and the flag stays false, and the fragment is
            // still created with those values.
            isSearchWorld = getIntent().getBooleanExtra("isSearchWorld", false);
        }


        poiStreetViewFragment = PoiStreetViewFragment.newInstance(mPoi, isSearchWorld);
        // replace swaps out whatever fragment the body container already holds instead of stacking
        // a second one on top.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.body, poiStreetViewFragment)
                .commit();
    }

}
