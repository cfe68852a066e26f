/*
 * Shows a street panorama for a point passed in the launching Intent, falling back to the app's
 * current POI when none is usable. initData reads the point, configures the panorama view and
 * registers this activity as its listener before loading, and the listener callbacks then show or
 * hide the view. Pause, resume and destroy are forwarded to the panorama view so it follows the
 * activity lifecycle.
 */
package com.velmevio.aw3dsjhddt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.baidu.lbsapi.panoramaview.PanoramaView;
import com.baidu.lbsapi.panoramaview.PanoramaViewListener;
import com.baidu.mapapi.model.LatLng;
import com.velmevio.aw3dsjhddt.base.BaseActivity;
import com.velmevio.aw3dsjhddt.base.MyApplication;
import com.velmevio.aw3dsjhddt.databinding.ActivityPanoramaBinding;
import com.yndu.net.R;

import app.map.util.ToastUtil;

import net.ellazo.NetworkUtil;

public class PanoramaActivity extends BaseActivity<ActivityPanoramaBinding> implements PanoramaViewListener {

    private LatLng mLatlng;
    private PanoramaView mPanoramaView;

    /**
     * 开始查看街景图像
     */
    private void showPanoramaView() {
        // A missing point, or one with a zero latitude or longitude, is treated as unset and
        // replaced by MyApplication.currentPoi, which must then be non-null.
        if (mLatlng == null || mLatlng.latitude == 0 || mLatlng.longitude == 0) {
            mLatlng = new LatLng(MyApplication.currentPoi.getLatitude(), MyApplication.currentPoi.getLongitude());
        }
        // The point is already BD-09 (map centre, markers and location fixes are), as the panorama
        // view takes it.
        double latitude = mLatlng.latitude;
        double longitude = mLatlng.longitude;
        // Without a network the view is hidden and no panorama request is made.
        boolean isNetworkConnected = NetworkUtil.isConnected(context);
        if (isNetworkConnected) {
            // The panorama call takes longitude before latitude, the reverse of LatLng's field
            // order.
            mPanoramaView.setPanorama(longitude, latitude);
            mPanoramaView.setVisibility(View.VISIBLE);
        } else {
            mPanoramaView.setVisibility(View.GONE);
            ToastUtil.show("网络未连接");
        }
    }

    /**
     * Stores the point under "latlng", the same key initData reads; a null latLng makes
     * showPanoramaView use the current POI.
     */
    public static void startActivity(Context context, LatLng latLng) {
        Intent intent = new Intent(context, PanoramaActivity.class);
        intent.putExtra("latlng", latLng);
        context.startActivity(intent);
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_panorama;
    }

    @Override
    public void initData() {
        mLatlng = getIntent().getParcelableExtra("latlng");
        mPanoramaView = findViewById(R.id.pv_panorama);
        // Middle image definition is requested before any panorama is set.
        mPanoramaView.setPanoramaImageLevel(PanoramaView.ImageDefinition.ImageDefinitionMiddle);
        // The listener is registered before showPanoramaView so load events for the first request
        // reach this activity.
        mPanoramaView.setPanoramaViewListener(this); // 设置事件监听
        showPanoramaView();
    }

    @Override
    public void onDescriptionLoadEnd(String s) {
    }

    @Override
    public void onLoadPanoramaBegin() {

    }

    @Override
    public void onLoadPanoramaEnd(String s) {
        // Listener callbacks are moved onto the UI thread before they touch the view.
        runOnUiThread(() -> mPanoramaView.setVisibility(View.VISIBLE));
    }

    @Override
    public void onLoadPanoramaError(String s) {
        runOnUiThread(() -> {
            // INVISIBLE keeps the view's layout space, unlike the GONE used when offline.
            mPanoramaView.setVisibility(View.INVISIBLE);
            Toast.makeText(context, "加载错误，该位置没有街景图", Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    public void onMessage(String s, int i) {
    }

    /**
     * 用户单击自定义标签
     *
     * @param customMarkerId
     */
    @Override
    public void onCustomMarkerClick(String customMarkerId) {
    }

    @Override
    public void onMoveStart() {

    }

    @Override
    public void onMoveEnd() {

    }

    /**
     * 生命周期：销毁panoramaView
     */
    @Override
    public void onDestroy() {
        // The view is null if the activity ends before initData runs, and it is destroyed before
        // super.onDestroy.
        if (mPanoramaView != null) {
            mPanoramaView.destroy();
        }
        super.onDestroy();
    }

    /**
     * 生命周期：activity暂停时同时暂停panoramaView
     */
    @Override
    public void onPause() {
        super.onPause();
        // The view is paused after the activity's own onPause and resumed after its onResume
        // below.
        if (mPanoramaView != null) {
            mPanoramaView.onPause();
        }
    }

    /**
     * 生命周期：activity恢复时同时恢复panoramaView
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mPanoramaView != null) {
            mPanoramaView.onResume();
        }
    }
}
