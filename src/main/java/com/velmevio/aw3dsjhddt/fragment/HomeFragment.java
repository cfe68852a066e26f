/*
 * Runs the home screen: a satellite map with the device location, a side drawer with account and
 * legal links, and buttons that open other activities. initView wires every clickable view to the
 * single onClick switch and fills the drawer. initViewObservable then prepares the map manager,
 * creates the location client and sets up the map. Location fixes are written to
 * MyApplication.currentPoi and LocationCache, which moveToMyLocation reads back. The map centre
 * recorded after each move feeds the street-view button. permissionCallback and pendingReason
 * carry a location request across the trip to the system GPS settings screen and back to
 * onActivityResult.
 */
package com.velmevio.aw3dsjhddt.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ZoomControls;

import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.baidu.lbsapi.BMapManager;
import com.baidu.lbsapi.panoramaview.PanoramaRequest;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.velmevio.aw3dsjhddt.R;
import com.velmevio.aw3dsjhddt.activity.CompassActivity;
import com.velmevio.aw3dsjhddt.activity.LoginActivity;
import com.velmevio.aw3dsjhddt.activity.SearchAndHometownActivity;
import com.velmevio.aw3dsjhddt.activity.SearchAndPanoramaActivity;
import com.velmevio.aw3dsjhddt.activity.VrActivity;
import com.velmevio.aw3dsjhddt.base.BaseFragment;
import com.velmevio.aw3dsjhddt.base.MyApplication;
import com.velmevio.aw3dsjhddt.databinding.FragmentHomeBinding;
import com.velmevio.aw3dsjhddt.event.LoginSucceedEvent;
import com.velmevio.aw3dsjhddt.event.UserInfoChangedEvent;
import com.velmevio.aw3dsjhddt.ui.map.SearchActivity;
import com.velmevio.aw3dsjhddt.ui.map.model.PoiBean;
import com.velmevio.aw3dsjhddt.ui.me.AboutActivity;
import com.velmevio.aw3dsjhddt.ui.me.FeedbackActivity;
import com.velmevio.aw3dsjhddt.ui.me.ShareActivity;
import com.velmevio.aw3dsjhddt.ui.me.UserAgreementActivity;
import com.velmevio.aw3dsjhddt.activity.PanoramaActivity;
import com.velmevio.aw3dsjhddt.ui.vr.VRWebActivity;
import com.velmevio.aw3dsjhddt.ui.zhibo.ShipinListActivity;
import com.yndu.net.CacheUtils;
import com.yndu.net.constants.FeatureEnum;
import com.yndu.net.constants.SysConfigEnum;
import com.yndu.net.util.PublicUtil;

import app.ui.dialog.DeleteAccountDialog;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.VipDialog;

import org.greenrobot.eventbus.ThreadMode;

import app.map.util.MapTypeHelper;
import app.map.util.PermissionHelper;
import app.map.util.SelectiveCornersTransformation;
import app.map.util.ToastUtil;

import cache.LocationCache;

import config.MapConfig;

public class HomeFragment extends BaseFragment<FragmentHomeBinding> implements View.OnClickListener {
    private BaiduMap baiduMap;
    private LocationClient locationClient;
    private PanoramaRequest panoramaRequest;
    /**
     * Centre of the map after the last finished move or zoom, written only by mapStatusListener.
     * This is not the device position. Both stay 0.0 until the first finish event.
     */
    private double latitude, longitude;
    private VipDialog vipDialog;
    /**
     * Request code for the system location-settings screen; onActivityResult matches on it to
     * resume a pending permission request.
     */
    private final int locationRequestCode = 2002;
    /**
     * Reason text for the permission prompt, kept while the user is on the GPS settings screen. It
     * is set only when the user confirms the GPS dialog.
     */
    private String pendingReason = "";
    /**
     * Stays true until the first valid location fix arrives, so the camera jump in
     * onLocationReceived happens once per fragment instance.
     */
    private boolean firstLocation = true;
    /**
     * Callback to run once location permission is settled. It is stored before the GPS check so
     * onActivityResult can still reach it after the settings screen returns.
     */
    private PermissionHelper.PermissionCallback permissionCallback;

    /**
     * Drawer views found in initViews. refreshLoginState writes to all four, so it must not run
     * before initViews has assigned them.
     */
    private TextView userNameView;
    private TextView loginButtonView;
    private TextView userTypeView;
    private View loggedInView;


    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        super.initView();
        // The panorama request object is kept for openStreetView, which asks it whether street
        // imagery exists at the map centre.
        panoramaRequest = PanoramaRequest.getInstance(getContext());
        // Every button on the main screen goes to the same onClick switch, which branches on the
        // view id.
        viewBinding.btnMenu.setOnClickListener(this);
        viewBinding.btnMinus.setOnClickListener(this);
        viewBinding.btStreet.setOnClickListener(this);
        viewBinding.btnPlus.setOnClickListener(this);
        viewBinding.btnSearch.setOnClickListener(this);
        viewBinding.btnMapLayer.setOnClickListener(this);
        viewBinding.btnLocation.setOnClickListener(this);
        viewBinding.btnOrientation.setOnClickListener(this);
        viewBinding.ivSearch.setOnClickListener(this);
        viewBinding.btnFind.setOnClickListener(this);
        viewBinding.btVr.setOnClickListener(this);

        // 初始化侧边栏视图组件
        initViews();

        // The label is picked once, when the view is created. btn_search checks the same config
        // flag again at click time, so the label and the opened screen match unless the config
        // changes in between.
        if (isZhiboShown()) {
            viewBinding.tvSearchType.setText("看直播");
            viewBinding.ivSearchType.setImageResource(R.drawable.t_zb);
            viewBinding.tvFind.setText("赏街景");
        } else {
            viewBinding.tvSearchType.setText("看家乡");
            viewBinding.ivSearchType.setImageResource(R.drawable.t_jx);
            viewBinding.tvFind.setText("览世界");
        }
    }

    @Override
    protected void initViewObservable() {
        // Order matters here. The map manager is initialised first. Then the location client is
        // created but not started; onResume starts it. The map is configured next, and zoom
        // controls are hidden last, once the map view exists.
        initMapManager();
        startLocation();
        initMap();
        hideZoomControls();
    }

    /**
     * Runs on the main thread because refreshLoginState changes TextViews; it is posted to after a
     * login elsewhere succeeds.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSucceed(LoginSucceedEvent event) {
        // 刷新用户登录状态显示
        refreshLoginState();
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    private static void onMapManagerInit(int result) {

    }

    private void initMapManager() {
        // Any exception from manager init is printed and swallowed, so the rest of the map setup
        // still runs.
        try {
            new BMapManager(context).init(result -> onMapManagerInit(result));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The null guard makes repeated calls harmless, for example from the onActivityResult path.
     * The client is created and configured here but only started in onResume. If the constructor
     * throws, the field stays null and a later call tries again.
     */
    public void startLocation() {
        if (locationClient != null) {
            return;
        }
        try {
            locationClient = new LocationClient(context.getApplicationContext());
            LocationClientOption locationOption = new LocationClientOption();
            // Asks for coordinates in the bd09ll system, the same system that the marker and
            // centre coordinates in this class are given in.
            locationOption.setCoorType("bd09ll");
            locationOption.setLocationPurpose(LocationClientOption.BDLocationPurpose.Sport);
            locationClient.setLocOption(locationOption);
            locationClient.registerLocationListener(locationListener);
        } catch (Exception e) {
        }
    }

    private void initMap() {
        // The map base URL label is shown or hidden only by MapConfig; its text is set either way.
        viewBinding.tvMapUrl.setVisibility(MapConfig.shouldShowMapBaseUrl() ? View.VISIBLE : View.GONE);
        viewBinding.tvMapUrl.setText(MapTypeHelper.getMapBaseUrl());

        baiduMap = viewBinding.mapView.getMap();
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setIndoorEnable(false);
        // The map opens at zoom 4.5 on satellite imagery, the same zoom that moveToDefaultLocation
        // later animates to.
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(4.5f));
        baiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
        baiduMap.getUiSettings().setCompassEnabled(false);
        // onMarkerClick always returns true, so every marker tap is consumed here.
        baiduMap.setOnMarkerClickListener(marker -> onMarkerClick(marker));
        // Default markers are added only after the map reports it has loaded.
        baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                addDefaultMarkers();
            }
        });
        baiduMap.setOnMapStatusChangeListener(mapStatusListener);

        // Replaces the default my-location icon. NORMAL mode draws the location without moving the
        // camera to follow it.
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_adu);
        MyLocationConfiguration locationConfiguration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, bitmapDescriptor);
        baiduMap.setMyLocationConfiguration(locationConfiguration);
        baiduMap.setMyLocationEnabled(true);
    }

    private void initViews() {
        // Dark translucent scrim behind the open drawer.
        viewBinding.drawerLayout.setScrimColor(Color.parseColor("#4c000000")); // 设置半透明遮罩

        userNameView = rootView.findViewById(R.id.tv_user_name);
        loginButtonView = rootView.findViewById(R.id.tv_login_state);
        userTypeView = rootView.findViewById(R.id.tv_user_level);

        ImageView headImageView = rootView.findViewById(R.id.iv_head);

        // Rounds only the two top corners of the avatar, by a 5 dp radius converted to pixels.
        SelectiveCornersTransformation transformation = new SelectiveCornersTransformation(
                context,
                PublicUtil.dip2Px(context, 5.0F)); // 设置转换类
        transformation.setCorners(true, true, false, false); //设置哪些角要被切割

        Glide.with(headImageView)
                .load(getResources().getDrawable(R.drawable.icon_user))
                .transform(transformation)
                .into(headImageView);

        // 设置用户信息与切面控制栏
        loggedInView = rootView.findViewById(R.id.side_controls);

        // side_menu and btn_menu share one case in onClick, so both toggle the drawer.
        rootView.findViewById(R.id.side_menu).setOnClickListener(this);
        rootView.findViewById(R.id.side_feedback).setOnClickListener(this);
        // This is the side_controls view, which opens the delete-account dialog in onClick and is
        // visible only while logged in.
        loggedInView.setOnClickListener(this);
        rootView.findViewById(R.id.btn_login).setOnClickListener(this);

        rootView.findViewById(R.id.market_agreement).setOnClickListener(this);
        rootView.findViewById(R.id.market_privacy).setOnClickListener(this);
        rootView.findViewById(R.id.market_personal).setOnClickListener(this);
        rootView.findViewById(R.id.market_third).setOnClickListener(this);
        rootView.findViewById(R.id.side_share).setOnClickListener(this);

        rootView.findViewById(R.id.side_about_us).setOnClickListener(this);


        userTypeView.setOnClickListener(this);

        // Runs last, after all four drawer fields have been assigned.
        refreshLoginState();
    }


    /**
     * Used by the layer button to switch map types.
     */
    public void setMapType(int type) {
        baiduMap.setMapType(type);
    }

    /**
     * Only animates while the current zoom is below the map's maximum, so a tap at full zoom does
     * nothing.
     */
    public void zoomIn() {
        if (baiduMap.getMaxZoomLevel() > baiduMap.getMapStatus().zoom) {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomIn());
        }
    }

    /**
     * Mirror of zoomIn: only animates while the current zoom is above the minimum.
     */
    public void zoomOut() {
        if (baiduMap.getMinZoomLevel() < baiduMap.getMapStatus().zoom) {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomOut());
        }
    }

    @Override
    public void onClick(View v) {
        // Ids without a case fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.btn_find: {
                Intent intent = new Intent(context, SearchAndPanoramaActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.iv_search: {
                SearchActivity.startActivity(context, 0);
                break;
            }
            case R.id.btn_location: {
                // The location button first checks GPS, then asks for location permission, and
                // centres on the device only once permission is granted.
                requestLocationWithGpsCheck("定位权限：用于获取当前位置，显示在地图中", new PermissionHelper.NoOpPermissionCallback() {
                    @Override
                    public void onGranted() {
                        super.onGranted();
                        moveToMyLocation();
                    }
                });
                break;
            }
            case R.id.btn_search: {
                if (isZhiboShown()) {
                    Intent intent = new Intent(context, ShipinListActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, SearchAndHometownActivity.class);
                    startActivity(intent);
                }
                break;
            }
            case R.id.btn_orientation: {
                Intent intent = new Intent(context, CompassActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.bt_street: {
                openStreetView();
                break;
            }
            case R.id.bt_vr: {
                Intent intent = new Intent(context, VrActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.btn_map_layer: {
                // Steps the map type down by one and wraps to satellite when the result is not
                // positive. For example, type 2 becomes 1, and type 1 gives 0, which falls back to
                // satellite.
                int nextType = baiduMap.getMapType() - 1;
                setMapType(nextType > 0 ? nextType : BaiduMap.MAP_TYPE_SATELLITE);
                break;
            }
            case R.id.btn_plus: {
                zoomIn();
                break;
            }
            case R.id.btn_minus: {
                zoomOut();
                break;
            }
            case R.id.side_menu:
            case R.id.btn_menu: {
                toggleDrawer();
                break;
            }
            case R.id.btn_login: {
                // 判断是否已登录，如果没登录就跳去登录，否则退出
                if (CacheUtils.isLogin()) {
                    // Logout needs confirmation. On confirm the session is cleared, other
                    // subscribers get UserInfoChangedEvent, and this drawer is refreshed directly.
                    // Cancel changes nothing.
                    new ConfirmDialog.Builder(context, "退出提示", "是否退出登录？", "退出")
                            .setCancelText("取消")
                            .setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    CacheUtils.exitLogin();
                                    org.greenrobot.eventbus.EventBus.getDefault().post(new UserInfoChangedEvent());
                                    refreshLoginState();
                                }
                            })
                            .show(false);

                } else {
                    // After a successful login, LoginSucceedEvent reaches loginSucceed, which
                    // refreshes the drawer.
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            }

            case R.id.side_controls: {
                // Logged-out users only get a toast. Logged-in users get the delete-account
                // dialog, whose listener refreshes the drawer.
                if (!CacheUtils.isLogin()) {
                    ToastUtil.show("请先登录");
                } else {
                    DeleteAccountDialog dialog = new DeleteAccountDialog(rootView.getContext())
                            .setListener(() -> {
                                refreshLoginState();
                            });
                    dialog.show();

                }

                break;
            }

            // The user-level label opens login only when logged out; when logged in a tap does
            // nothing.
            case R.id.tv_user_level: {
                if (!CacheUtils.isLogin()) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            }

            case R.id.side_about_us: {
                openActivity(AboutActivity.class, null, false);
                break;
            }
            case R.id.market_agreement: {
                // Each legal entry passes its own integer code to the same agreement screen.
                UserAgreementActivity.startIntent(getContext(), 2);
                break;
            }
            case R.id.market_privacy: {
                UserAgreementActivity.startIntent(getContext(), 1);
                break;
            }

            case R.id.market_personal: {
                UserAgreementActivity.startIntent(getContext(), 20);
                break;
            }

            case R.id.market_third: {
                UserAgreementActivity.startIntent(getContext(), 30);
                break;
            }

            case R.id.side_feedback: {

                Intent intent = new Intent(rootView.getContext(), FeedbackActivity.class);
                startActivity(intent);
                break;
            }

            case R.id.side_share: {
                openActivity(ShareActivity.class, null, false);
                break;
            }

        }
    }

    private void moveToMyLocation() {
        // 1. 优先使用当前用户定位（自动同步）
        PoiBean currentPoi = MyApplication.currentPoi;
        // currentPoi is filled by onLocationReceived; a latitude of 0 means no valid fix yet. With
        // no fix the button silently does nothing.
        if (currentPoi != null && currentPoi.getLatitude() != 0) {
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(new com.baidu.mapapi.model.LatLng(
                    MyApplication.currentPoi.getLatitude(),
                    MyApplication.currentPoi.getLongitude()));
            // Zooms to street level, 15, on the device position.
            builder.zoom(15);
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }
    }

    private void openStreetView() {
        // Reads the recorded map centre, not the device fix, so the check applies to wherever the
        // user last moved the map.
        double lat = this.latitude;
        double lon = this.longitude;

        // Opens the panorama screen only if street imagery exists at that point; otherwise it
        // shows a toast.
        if (panoramaRequest.getPanoramaInfoByLatLon(lon, lat).hasStreetPano()) {
            PanoramaActivity.startActivity(getActivity(), new LatLng(lat, lon));
        } else {
            ToastUtil.show("您的位置暂无街景");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When returning from the GPS settings screen, the stored request resumes only if GPS is
        // now on; if it is still off, nothing further happens.
        if (requestCode == locationRequestCode) {
            // 从系统GPS设置页返回
            if (isGpsEnabled(context)) {
                runWithPermission(pendingReason, permissionCallback);
            }
        } else if (requestCode == 9001) {
            if (PermissionHelper.hasAllPermissions(context, PermissionHelper.locationPermissions)) {
                startLocation();
            }
        }
    }


    @Override
    public void onResume() {
        // Forwards lifecycle to the map view. The location client is started on resume and stopped
        // on pause, so fixes arrive only while the fragment is in the foreground.
        viewBinding.mapView.onResume();
        if (locationClient != null) {
            locationClient.start();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        viewBinding.mapView.onPause();
        if (locationClient != null) {
            locationClient.stop();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Unregisters the listener and drops the client. If the view is recreated, startLocation
        // then builds a fresh client instead of returning early.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient = null;
        }
        // The my-location layer is turned off before the map view is destroyed.
        baiduMap.setMyLocationEnabled(false);
        viewBinding.mapView.onDestroy();
        // The VIP dialog is dismissed here so it does not outlive the view it was created
        // from.
        if (vipDialog != null && vipDialog.isShowing()) {
            vipDialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map view save its own state into the same bundle.
        viewBinding.mapView.onSaveInstanceState(outState);
    }

    /**
     * Logs the fix's address, then hands the fix to onLocationReceived, which does the filtering
     * and storing.
     */
    BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            LogUtils.d("HomeFragment", "" + bdLocation.getAddress().address);
            onLocationReceived(bdLocation);
        }
    };

    // 地图移动结束后记录中心点经纬度，并在放大到VR级别时检查使用权限
    BaiduMap.OnMapStatusChangeListener mapStatusListener = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChange(MapStatus mapStatus) {
        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {
        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            // 存储当前移动或缩放地图后的经纬度
            latitude = mapStatus.target.latitude;
            longitude = mapStatus.target.longitude;

            // VR 地图级别选择
            LogUtils.d("map.zoom = " + mapStatus.zoom);
            // Only zoom levels strictly above 17 count as VR level. For example, 17.0 passes
            // through and 17.5 triggers the check.
            if (mapStatus.zoom > 17F) {
                // 判断是否可以玩 VR
                try {
                    // If payment is not required, any zoom is allowed and the method returns. A
                    // NumberFormatException from these cache calls is swallowed, which leaves the
                    // zoom where it is.
                    boolean isNeedPay = CacheUtils.isNeedPay();
                    if (!isNeedPay) {
                        return;
                    }

                    boolean canUse = CacheUtils.canUse(FeatureEnum.MAP_VR);
                    // Without MAP_VR access, the map animates back to zoom 15 and the VIP
                    // dialog is shown. Going back to 15 keeps the next finish event at or below
                    // 17, so this branch does not fire again straight away.
                    if (!canUse) {
                        // 恢复地图大小
                        baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(15F));
                        showVipDialog();
                    }
                } catch (NumberFormatException ignore) {
                }
            }
        }
    };

    /**
     * The dialog is built lazily once and then reused. The isShowing guard stops a second show
     * when several finish events arrive close together; onDestroyView dismisses it.
     */
    private void showVipDialog() {
        if (vipDialog == null) {
            vipDialog = new VipDialog(viewBinding.mapView.getContext());
        }
        if (vipDialog.isShowing()) {
            return;
        }
        vipDialog.show();
    }

    // GPS未打开时先提示去系统设置打开，否则直接申请定位权限
    private void requestLocationWithGpsCheck(String reason, PermissionHelper.PermissionCallback callback) {
        // The callback is stored before anything else because the GPS settings round trip finishes
        // in onActivityResult. That method reads permissionCallback and pendingReason from
        // there.
        permissionCallback = callback;
        // The GPS check applies only on API 23 and above; older versions go straight to the
        // permission request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !isGpsEnabled(context)) {
            new ConfirmDialog.Builder(context, "提示", "您的GPS未打开，某些功能不能使用，请打开GPS", "打开")
                    .setCancelText("取消")
                    .setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // pendingReason is set only on confirm, just before leaving for
                            // settings, where onActivityResult reads it. Cancel does nothing, so
                            // the callback never fires.
                            pendingReason = reason;
                            startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), locationRequestCode);
                        }

                        @Override
                        public void onCancel() {
                        }
                    })
                    .show(false);
        } else {
            runWithPermission(reason, callback);
        }
    }

    private void runWithPermission(String reason, PermissionHelper.PermissionCallback callback) {
        // Wraps the caller's callback and forwards both granted and denied. callback must be
        // non-null here; on the settings path, requestLocationWithGpsCheck has already stored it.
        PermissionHelper.requestPermissions(this, reason, PermissionHelper.locationPermissions, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                callback.onGranted();
            }

            @Override
            public void onDenied() {
                callback.onDenied();
            }
        });
    }

    public static boolean isGpsEnabled(Context context) {
        // Checks only the GPS provider, so a device with just network location enabled counts as
        // off.
        LocationManager locationManager = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        boolean isGpsProviderEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return isGpsProviderEnabled;
    }

    private void moveToDefaultLocation() {
        // Animates to a fixed centre at zoom 4.5, matching the map's initial zoom.
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(new com.baidu.mapapi.model.LatLng(34.845901, 114.271601));
        builder.zoom(4.5F);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    private void onLocationReceived(BDLocation bdLocation) {
        // Drops null fixes and any fix with either coordinate equal to 0.0 or Double.MIN_VALUE.
        // Those fixes leave currentPoi, LocationCache and the map untouched.
        if (bdLocation == null) {
            return;
        }
        if (bdLocation.getLatitude() == 0.0d || bdLocation.getLongitude() == 0.0d ||
                bdLocation.getLatitude() == Double.MIN_VALUE || bdLocation.getLongitude() == Double.MIN_VALUE) {
            return;
        }

        // Shared app state that moveToMyLocation later reads back to centre the map.
        MyApplication.currentPoi.setLongitude(bdLocation.getLongitude());
        MyApplication.currentPoi.setLatitude(bdLocation.getLatitude());
        MyApplication.currentPoi.setName("我的位置");
        MyApplication.currentPoi.setCity(bdLocation.getCity());

        // Also written to LocationCache, separate from the in-memory currentPoi.
        LocationCache.setCity(bdLocation.getCity());
        LocationCache.setLatitude(bdLocation.getLatitude());
        LocationCache.setLongitude(bdLocation.getLongitude());

        // The accuracy field is filled from the fix's GPS accuracy status, along with speed,
        // satellites and direction, to move the my-location icon.
        MyLocationData locationData = new MyLocationData.Builder()
                .speed(bdLocation.getSpeed())
                .satellitesNum(bdLocation.getSatelliteNumber())
                .accuracy(bdLocation.getGpsAccuracyStatus())
                .direction(bdLocation.getDirection())
                .latitude(bdLocation.getLatitude())
                .longitude(bdLocation.getLongitude()).build();
        baiduMap.setMyLocationData(locationData);

        // On the first valid fix only, the camera goes to the fixed default view, not to the fix
        // itself; later fixes only move the icon.
        if (firstLocation) {
            moveToDefaultLocation();
            firstLocation = false;
        }
    }

    private void addDefaultMarkers() {
        // Five fixed markers, each with its own icon resource, title and URL. Because every URL
        // here is non-empty, tapping any of them opens VRWebActivity.
        addMarker(39.924091, 116.403414, 2131623940, "故宫", "https://j.map.baidu.com/ab/-u");
        addMarker(22.540727, 113.979841, 2131623944, "世界之窗", "https://j.map.baidu.com/c4/ksLJ");
        addMarker(25.985778, 105.679142, 2131623945, "黄果树大瀑布", "https://j.map.baidu.com/f3/DBc");
        addMarker(31.436400, 120.102894, 2131623947, "灵山大佛", "https://j.map.baidu.com/65/C9LJ");
        addMarker(29.660247, 91.125042, 2131623950, "布达拉宫", "https://j.map.baidu.com/3e/bqLJ");
    }

    /**
     * Stores title and url in the marker's extra bundle under the keys that onMarkerClick reads
     * back.
     */
    private void addMarker(double latitude, double longitude, int drawableRes, String title, String url) {
        LatLng latLng = new LatLng(latitude, longitude);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(drawableRes);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        MarkerOptions markerOptions = new MarkerOptions()
                .extraInfo(bundle)
                .position(latLng)
                .icon(bitmapDescriptor);
        baiduMap.addOverlay(markerOptions);
    }


    // 点击景点标记，打开对应的街景或VR页面
    private boolean onMarkerClick(Marker marker) {
        // A marker without extra info is consumed with no action. With a non-empty url, the web VR
        // page opens. Otherwise one special title opens a fixed page, and any other marker opens a
        // panorama at its own position.
        Bundle extraInfo = marker.getExtraInfo();
        if (extraInfo == null) {
            return true;
        }
        String title = extraInfo.getString("title", "");
        String url = extraInfo.getString("url", "");
        if (!TextUtils.isEmpty(url)) {
            VRWebActivity.start(context, url, title);
        } else {

            if (title.equals("黄山")) {
                VRWebActivity.start(context, "https://720yun.com/t/fe0jz7tmry0?scene_id=9795991", "黄山");
            } else {
                PanoramaActivity.startActivity(context, new LatLng(marker.getPosition().latitude, marker.getPosition().longitude));
            }
        }
        return true;
    }

    private void hideZoomControls() {
        // Hides the map view's child at index 1 if it is an ImageView or ZoomControls, then turns
        // off the built-in zoom controls. The plus and minus buttons take their place.
        View child = viewBinding.mapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        viewBinding.mapView.showZoomControls(false);
    }

    // === Drawer control ===
    public boolean closeDrawerIfOpen() {
        // Returns false when the end drawer is not visible or is locked open. Otherwise it closes
        // the drawer and returns true, so the caller knows the close was handled.
        int lockMode = viewBinding.drawerLayout.getDrawerLockMode(GravityCompat.END);
        if (!viewBinding.drawerLayout.isDrawerVisible(GravityCompat.END) || (lockMode == DrawerLayout.LOCK_MODE_LOCKED_OPEN)) {
            return false;
        } else {
            viewBinding.drawerLayout.closeDrawer(GravityCompat.END);
            return true;
        }
    }

    private void toggleDrawer() {
        // Closes a visible drawer unless it is locked open. Otherwise it opens it unless it is
        // locked closed. A drawer that is locked closed and hidden stays shut.
        int lockMode = viewBinding.drawerLayout.getDrawerLockMode(GravityCompat.END);
        if (viewBinding.drawerLayout.isDrawerVisible(GravityCompat.END) && (lockMode != DrawerLayout.LOCK_MODE_LOCKED_OPEN)) {
            viewBinding.drawerLayout.closeDrawer(GravityCompat.END);
        } else if (lockMode != DrawerLayout.LOCK_MODE_LOCKED_CLOSED) {
            viewBinding.drawerLayout.openDrawer(GravityCompat.END);
        }
    }


    /**
     * 刷新用户登录状态显示
     */
    private void refreshLoginState() {
        // The user name is read even when logged out but is shown only when logged in. VIP status
        // comes from MAP_VR access, the same check that gates zoom above 17.
        String name = CacheUtils.getUserPassword().getUserName();
        boolean isLogin = CacheUtils.isLogin();
        boolean isVIP = CacheUtils.canUse(FeatureEnum.MAP_VR);

        String colorString;
        if (isLogin) {
            colorString = "ID：" + name;

        } else {
            colorString = "还未登录？";
        }

        userNameView.setText(colorString);
        // Logged out shows 去登录. Logged in shows VIP用户 with MAP_VR access, or 普通用户 without it.
        userTypeView.setText(isLogin ? (isVIP ? "VIP用户" : "普通用户") : "去登录");

        String vipColor = "#FEDB1F";
        String normalColor = "#FFFFFF";

        userTypeView.setTextColor(Color.parseColor(isVIP ? vipColor : normalColor));//vip用户文字黄
        loginButtonView.setTextColor(Color.parseColor(isLogin ? "#1B174C" : "#167DB6"));//退出登录字黑
        loginButtonView.setText(isLogin ? "退出登录" : "去登录");
        userTypeView.setBackgroundResource(isLogin ? R.drawable.ic_user_level_n : R.drawable.bg_user_level);
        // The delete-account control is hidden while logged out.
        loggedInView.setVisibility(isLogin ? View.VISIBLE : View.GONE);
    }

    private boolean isZhiboShown() {
        // Read fresh on every call, so initView and the btn_search click each see the current
        // config.
        return CacheUtils.getConfigBoolean(SysConfigEnum.MAPVR_SHOW_ZHIBO);
    }
}
