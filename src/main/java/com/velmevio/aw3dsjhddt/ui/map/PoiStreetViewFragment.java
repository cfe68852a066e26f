/*
 * Shows one point of interest on a satellite map with a marker, and checks in the background
 * whether a street panorama exists at its coordinates. initData reads the poi and its coordinates
 * from the arguments. initView registers for EventBus and binds the buttons, and
 * initViewObservable fills the labels, sets up the map and orientation sensor, then starts the
 * lookup. The lookup posts a PanoramaEvent that is delivered on the main thread; on success it
 * reveals a preview tile, and tapping the tile opens a web street view or the in-app panorama
 * screen. Paid-feature checks gate both the tile's action and zooming past a limit.
 */
package com.velmevio.aw3dsjhddt.ui.map;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ZoomControls;

import androidx.annotation.Nullable;

import com.baidu.lbsapi.BMapManager;
import com.baidu.lbsapi.model.BaiduPanoData;
import com.baidu.lbsapi.panoramaview.PanoramaRequest;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.blankj.utilcode.util.LogUtils;
import com.velmevio.aw3dsjhddt.R;
import com.velmevio.aw3dsjhddt.base.BaseFragment;
import com.velmevio.aw3dsjhddt.base.MyApplication;
import com.velmevio.aw3dsjhddt.databinding.FragmentPoiStreetViewBinding;
import com.velmevio.aw3dsjhddt.event.BaseMessageEvent;
import com.velmevio.aw3dsjhddt.event.PanoramaEvent;
import com.velmevio.aw3dsjhddt.ui.map.model.PoiBean;
import com.velmevio.aw3dsjhddt.activity.PanoramaActivity;
import com.velmevio.aw3dsjhddt.ui.vr.VRWebActivity;
import com.velmevio.aw3dsjhddt.view.MapTipsDialog;
import com.yndu.net.AppExecutors;
import com.yndu.net.CacheUtils;
import com.yndu.net.constants.FeatureEnum;
import com.yndu.net.util.PublicUtil;

import config.MapConfig;

import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.VipDialog;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.ThreadMode;

import sensor.OrientationSensor;

import app.map.util.CoordinateConverter2;
import app.map.util.MapTypeHelper;
import app.map.util.StreetViewHelper;

public class PoiStreetViewFragment extends BaseFragment<FragmentPoiStreetViewBinding> implements OrientationSensor.OnOrientationListener, View.OnClickListener {

    private PoiBean poiBean;
    /**
     * Copied from the poi in initData and used by the panorama lookup and the preview URL; both
     * stay 0 when no poi was passed.
     */
    private double latitude;
    private double longitude;
    private OrientationSensor orientationManager;
    private PanoramaRequest panoramaRequest;
    private boolean isSearchWorld;
    private BaiduMap baiduMap;
    /**
     * Only the first moveToPoi call sets a zoom level; later calls, such as from the locate
     * button, keep whatever zoom the user has chosen.
     */
    private boolean needInitialZoom = true;
    /**
     * Created lazily by showZoomLimitDialog and reused, so repeated zoom violations show the same
     * dialog instead of stacking new ones.
     */
    private VipDialog zoomLimitDialog;
    /**
     * Last sensor heading truncated to whole degrees; it is -1 until the first reading arrives.
     */
    private int orientation = -1;

    public PoiStreetViewFragment() {

    }

    /**
     * The argument keys written here must match the ones initData reads back.
     */
    public static PoiStreetViewFragment newInstance(PoiBean poiBean, boolean isSearchWorld) {
        PoiStreetViewFragment fragment = new PoiStreetViewFragment();
        Bundle args = new Bundle();
        args.putParcelable("poiBean", poiBean);
        args.putBoolean("isSearchWorld", isSearchWorld);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_poi_street_view;
    }

    public void locatePoi() {
        if (poiBean != null) {
            moveToPoi(poiBean);
        }
    }

    /**
     * Animates only while the current zoom is below the map's maximum, so a tap at the limit does
     * nothing; zoomOut mirrors this against the minimum.
     */
    public void zoomIn() {
        if (baiduMap.getMaxZoomLevel() > baiduMap.getMapStatus().zoom) {  //可进行放大
            baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomIn());
        }
    }

    public void zoomOut() {
        if (baiduMap.getMinZoomLevel() < baiduMap.getMapStatus().zoom) {  //可进行缩小
            baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomOut());
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        panoramaRequest = PanoramaRequest.getInstance(getContext());
        if (getArguments() != null) {
            poiBean = getArguments().getParcelable("poiBean");
            isSearchWorld = getArguments().getBoolean("isSearchWorld");
        }
        if (poiBean != null) {
            latitude = poiBean.getLatitude();
            longitude = poiBean.getLongitude();
            // A zero latitude or longitude is treated as unknown and a notice is shown, but setup
            // continues with those coordinates.
            if (latitude == 0 || longitude == 0) {
                new ConfirmDialog.Builder(context, "温馨提示", "您抱歉，没有查到该位置的地理信息", "我知道了")
                        .show(false);
            }
        }
    }

    @Override
    protected void initView() {
        // Registration has to happen before initViewObservable starts the lookup, or the
        // PanoramaEvent it posts would have no subscriber; onDestroy unregisters.
        EventBus.getDefault().register(this);
        baiduMap = viewBinding.mapView.getMap();
        viewBinding.mapSourceTv.setVisibility(MapConfig.isShowMapSource() ? View.VISIBLE : View.GONE);
        viewBinding.mapSourceTv.setText(MapTypeHelper.getMapBaseUrl());
        viewBinding.amapBackIv.setOnClickListener(this);
        viewBinding.testLocateBt.setOnClickListener(this);
        viewBinding.amapLayerRl.setOnClickListener(this);
        viewBinding.btTips.setOnClickListener(this);
        viewBinding.amapZoomInIv.setOnClickListener(this);
        viewBinding.amapZoomOutIv.setOnClickListener(this);
    }

    @Override
    protected void initViewObservable() {
        if (poiBean != null) {
            viewBinding.poiNameTv.setText(poiBean.getName());
            viewBinding.poiAddressTv.setText(poiBean.getAddress());
        }

        hideZoomControls();

        // initMap creates the orientation sensor that onResume and onPause start and stop.
        initMap();

        // Runs last because it reads the latitude and longitude that initData stored.
        requestPanorama();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // panas_tv gets this listener only in updatePanorama after a successful lookup, so
            // this case is reached only once a panorama is known.
            case R.id.panas_tv:
                openStreetView();
                break;
            case R.id.test_locate_bt:
                locatePoi();
                break;
            case R.id.amap_back_iv:
                requireActivity().finish();
                break;
            case R.id.amap_layer_rl:
                // Subtracts one from the current map type constant; a result of zero or below
                // wraps back to satellite, so repeated taps cycle the layer.
                int type = (baiduMap.getMapType() - 1);
                baiduMap.setMapType(type <= 0 ? BaiduMap.MAP_TYPE_SATELLITE : type);
                break;
            case R.id.bt_tips:
                new MapTipsDialog(getActivity())
                        .setPoiBean(poiBean)
                        .show();
                break;
            case R.id.amap_zoom_in_iv:
                zoomIn();
                break;
            case R.id.amap_zoom_out_iv:
                zoomOut();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The map manager is initialised before super.onCreate, so it is ready before the base
        // class builds the view; the auth callback ignores its result.
        BMapManager mapManager = new BMapManager(getContext().getApplicationContext());
        mapManager.init(PoiStreetViewFragment::onMapAuthResult);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (baiduMap != null) {
            baiduMap.setMyLocationEnabled(false);
        }
        if (zoomLimitDialog != null && zoomLimitDialog.isShowing()) {
            zoomLimitDialog.dismiss();
        }
        // The map view is told to release its resources once the fragment is destroyed.
        if (viewBinding.mapView != null) {
            viewBinding.mapView.onDestroy();
        }
    }

    @Override
    public void onPause() {
        // Location display and sensor updates stop while paused; onResume turns both back on in
        // the same order.
        viewBinding.mapView.onPause();
        baiduMap.setMyLocationEnabled(false);
        orientationManager.stop();
        super.onPause();
    }

    @Override
    public void onResume() {
        viewBinding.mapView.onResume();
        baiduMap.setMyLocationEnabled(true);
        // Zoom controls are hidden again here as well as in initViewObservable.
        hideZoomControls();
        // Depends on initMap having created orientationManager before the first resume.
        orientationManager.start();
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view stores its own state into the same bundle after the fragment's state.
        viewBinding.mapView.onSaveInstanceState(outState);
    }

    /**
     * 设置朝向
     */
    @Override
    public void onOrientationChanged(float orientation) {
        // The float heading is cast to int, so 123.7 is stored as 123.
        this.orientation = (int) orientation;
        // Only runs once location data is already set: the previous latitude, longitude and
        // accuracy are copied and only the direction is replaced.
        if (baiduMap != null && baiduMap.getLocationData() != null) {
            MyLocationData locData = new MyLocationData.Builder()
                    .direction(orientation)
                    .latitude(baiduMap.getLocationData().latitude)
                    .longitude(baiduMap.getLocationData().longitude)
                    .accuracy(baiduMap.getLocationData().accuracy)
                    .build();
            baiduMap.setMyLocationData(locData);
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void panoramaEvent(PanoramaEvent event) {
        // For world searches while payment is required, the event is forced to success, so the
        // preview tile shows whatever the lookup returned.
        if (isSearchWorld && CacheUtils.isNeedPay()) {
            event.success = true;
        }
        viewBinding.panasTv.setVisibility(event.success ? View.VISIBLE : View.GONE);
        updatePanorama(event);
    }

    public void initMap() {
        orientationManager = new OrientationSensor(getActivity());
        orientationManager.setOnOrientationListener(this);

        viewBinding.mapView.showZoomControls(false);
        //地图模式
        baiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
        baiduMap.setOnMapStatusChangeListener(mapStatusListener);
        // 定位图层显示方式
        MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null);
        baiduMap.setMyLocationConfiguration(config);

        // First call, so the poi is also given its initial zoom.
        moveToPoi(poiBean);
    }

    /**
     * 地图状态改变的监听
     */
    BaiduMap.OnMapStatusChangeListener mapStatusListener = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            LogUtils.d("map.zoom = " + mapStatus.zoom);
            // A world search uses 8 as both the ceiling and the snap-back level; otherwise the
            // ceiling is 17 and the snap-back level is 14. For example, a local view that ends at
            // zoom 18 exceeds 17, so when payment is required and MAP_VR is unavailable it
            // animates back to 14 and shows the VIP dialog.
            float maxZoom = isSearchWorld ? 8f : 17f;
            float minZoom = isSearchWorld ? 8f : 14f;
            if (mapStatus.zoom > maxZoom) {
                try {
                    if (CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
                        baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(minZoom));
                        showZoomLimitDialog();
                    }
                } catch (NumberFormatException e) {
                }
            }
        }
    };

    public void moveToPoi(PoiBean poiBean) {
        if (poiBean != null) {
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(new LatLng(poiBean.getLatitude(), poiBean.getLongitude()));
            // The first zoom is 8 for a world poi and 14 otherwise, matching the snap-back levels
            // in the status listener; this branch checks poiBean.isWorld(), not the isSearchWorld
            // flag.
            if (needInitialZoom) {
                if (poiBean.isWorld()) {
                    builder.zoom(8);
                } else {
                    builder.zoom(14);
                }
                needInitialZoom = false;
            }

            BitmapDescriptor currentMarker = BitmapDescriptorFactory.fromResource(R.drawable.ic_img_pos);
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(new LatLng(poiBean.getLatitude(), poiBean.getLongitude()))
                    .icon(currentMarker);
            // clear removes earlier overlays, so only one marker stays on the map after each call.
            baiduMap.clear();
            baiduMap.addOverlay(markerOptions);
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(builder.build());
            baiduMap.animateMapStatus(mapStatusUpdate);
        }
    }

    private void openStreetView() {
        // Blocked only when MAP_VR cannot be used and payment is required; a VIP dialog is shown
        // instead, and its dismiss callback does nothing.
        if (!CacheUtils.canUse(FeatureEnum.MAP_VR) && CacheUtils.isNeedPay()) {
            VipDialog vipDialog = new VipDialog(getActivity());
            vipDialog.setOnDismissListener(PoiStreetViewFragment::onDialogDismiss);
            vipDialog.show();
        } else {
            if (isSearchWorld) {
                // For a poi that matches the Taiwan/Hong Kong/Macau check, a screen opens only
                // when the city is in Taiwan, after converting from bd09 to WGS84; for other
                // matches nothing opens.
                if (CoordinateConverter2.isTaiwanOrHkMacau(poiBean)) {
                    if (CoordinateConverter2.isTaiwanCity(poiBean.getCity())) {
                        CoordinateConverter2.GeoPoint point = CoordinateConverter2.bd09ToWgs84(poiBean.getLatitude(), poiBean.getLongitude());
                        String formatUrl = StreetViewHelper.buildGoogleStreetUrl(point.getLat(), point.getLng(), "");
                        VRWebActivity.start(requireContext(), formatUrl, poiBean.getName());
                    }
                } else {
                    // Other world locations pass their stored coordinates to the URL builder
                    // without conversion.
                    String formatUrl = StreetViewHelper.buildGoogleStreetUrl(poiBean.getLatitude(), poiBean.getLongitude(), "");
                    VRWebActivity.start(requireContext(), formatUrl, poiBean.getName());
                }

            } else {
                // Non-world searches open the in-app panorama screen at the poi's coordinates.
                PanoramaActivity.startActivity(getContext(), new LatLng(poiBean.getLatitude(), poiBean.getLongitude()));
            }
        }
    }

    private static void onDialogDismiss(DialogInterface dialog) {
    }

    private static void onMapAuthResult(int result) {

    }

    private void requestPanorama() {
        // The lookup is a blocking network call, so it runs on the network executor; the result
        // returns through EventBus, and the MAIN thread mode of panoramaEvent delivers it on the
        // UI thread.
        AppExecutors.runNetworkIO(new Runnable() {
            @Override
            public void run() {
                LogUtils.d("mLnt = " + longitude + ", mLat = " + latitude);
                // This call takes longitude first, then latitude.
                BaiduPanoData baiduPanoData = PanoramaRequest.getInstance(getContext())
                        .getPanoramaInfoByLatLon(longitude, latitude);
                if (baiduPanoData.hasStreetPano()) {
                    LogUtils.d("有街景 = " + baiduPanoData.toString());
                } else {
                    LogUtils.d("无街景");
                }
                BaseMessageEvent event = new PanoramaEvent();
                // success records whether a street panorama exists, and result carries its
                // panorama id, which updatePanorama appends to the preview URL.
                event.success = baiduPanoData.hasStreetPano();
                event.result = baiduPanoData.getPid();
                EventBus.getDefault().post(event);
            }
        });
    }

    private void showZoomLimitDialog() {
        // Built with the map view's context on first use; the isShowing check below keeps repeated
        // zoom-finish callbacks from reopening a visible dialog.
        if (zoomLimitDialog == null) {
            zoomLimitDialog = new VipDialog(viewBinding.mapView.getContext());
        }
        if (zoomLimitDialog.isShowing()) {
            return;
        }
        zoomLimitDialog.show();
    }

    private void updatePanorama(PanoramaEvent event) {
        if (event.success) {
            // The click listener is attached once, even if several successful events arrive.
            if (!viewBinding.panasTv.hasOnClickListeners()) {
                viewBinding.panasTv.setOnClickListener(this);
            }
            ImageView panoramaIv = viewBinding.panasTv.findViewById(R.id.panas_iv);
            TextView title = viewBinding.panasTv.findViewById(com.yndu.net.R.id.title);
            title.setText(poiBean.getName());
            // The preview image URL is built from the API key and mcode read from manifest
            // metadata, the location in longitude,latitude order, and the app package name; a
            // panorama id is added only when the event carries one.
            String formatUrl = String.format("http://api.map.baidu.com/panorama/v2?ak=%s&width=512&height=256&location=%s,%s&fov=180&mcode=%s;%s", PublicUtil.metadata(getContext(), "com.baidu.lbsapi.API_KEY"), longitude, latitude, PublicUtil.metadata(getContext(), "baidu_mcode"), MyApplication.getInstance().getPackageName());
            if (!TextUtils.isEmpty(event.result)) {
                formatUrl += "&panoid=" + event.result;
            }
            LogUtils.d("formatUrl = " + formatUrl);
            // Disk caching is off, so each load fetches a fresh image; the same holder drawable
            // covers both loading and failure.
            com.bumptech.glide.Glide.with(rootView)
                    .load(formatUrl)
                    .apply(new com.bumptech.glide.request.RequestOptions()
                            .placeholder(R.drawable.bg_holder_streetview)
                            .error(R.drawable.bg_holder_streetview)
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE))
                    .into(panoramaIv);
        }
    }

    /**
     * 隐藏缩放组件
     */
    private void hideZoomControls() {
        // Child index 1 of the map view is assumed to be its built-in zoom widget, and it is
        // hidden only if it is an ImageView or ZoomControls; showZoomControls(false) is then
        // applied as well.
        View zoom = viewBinding.mapView.getChildAt(1);
        if (zoom != null && (zoom instanceof ImageView || zoom instanceof ZoomControls)) {
            zoom.setVisibility(View.INVISIBLE);
        }
        viewBinding.mapView.showZoomControls(false);
    }

}
