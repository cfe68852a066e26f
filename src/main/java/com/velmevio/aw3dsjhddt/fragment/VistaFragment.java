/*
 * Shows a two-column grid of street-view spots, fetched page by page from the search API. The
 * source comes from a type argument: 1 means Baidu and any other value means Google. Refresh and
 * load-more both go through loadData, which is guarded by loading and sends the current page.
 * VistaDataCallback replaces or merges the list, sorts it VIP first and advances page. Taps go to
 * onSpotClick, which opens street view or shows a shared VipDialog for locked VIP spots.
 */
package com.velmevio.aw3dsjhddt.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velmevio.aw3dsjhddt.R;
import com.velmevio.aw3dsjhddt.adapter.StreetListAdapter;
import com.velmevio.aw3dsjhddt.base.BaseFragment;
import com.velmevio.aw3dsjhddt.databinding.FragmentVistaBinding;
import com.velmevio.aw3dsjhddt.event.UserInfoChangedEvent;
import com.yndu.net.CacheUtils;
import com.yndu.net.DataResponse;
import com.yndu.net.PagedList;
import com.yndu.net.common.dto.SearchScenicSpotDto;
import com.yndu.net.common.vo.ScenicSpot;
import com.yndu.net.constants.FeatureEnum;

import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import app.refresh.api.RefreshLayout;

import app.ui.dialog.VipDialog;

import org.greenrobot.eventbus.ThreadMode;

import app.map.util.ScenicSpotSorter;
import app.map.util.StreetViewHelper;
import app.map.util.ToastUtil;

import net.ellazo.ApiClient;
import net.ellazo.ResultCallback;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 街景Fragment
 */
public class VistaFragment extends BaseFragment<FragmentVistaBinding> implements StreetListAdapter.ItemClickListener {

    /**
     * 搜索关键词
     */
    private String keyword = "";
    /**
     * 页面类型：1-百度街景，其他-谷歌街景
     */
    private int type;
    /**
     * 列表操作工具
     */
    private StreetListAdapter adapter;
    /**
     * 刷新布局
     */
    private SmartRefreshLayout refreshLayout;
    /**
     * 当前页码
     */
    private int page = 0;
    /**
     * 是否正在加载
     */
    private boolean loading;
    /**
     * Created lazily by showVipDialog and then reused, so repeated taps reuse a single dialog.
     */
    private VipDialog vipDialog;

    /**
     * 创建Fragment
     */
    public static VistaFragment newInstance(int type) {
        // The page type is stored in the arguments Bundle under "type", so it survives fragment
        // re-creation. initList reads it back.
        VistaFragment fragment = new VistaFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_vista;
    }

    @Override
    protected boolean useEventBus() {
        // Opts in to event bus delivery, which the onUserInfoChanged subscriber depends on.
        return true;
    }

    /**
     * 初始化列表
     */
    private void initList() {
        // 取得页面类型
        if (getArguments() != null) {
            // When there are no arguments, type stays 0, which loadData treats as the Google case.
            type = getArguments().getInt("type");
        }

        // 刷新功能
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh goes back to page 0, so its reply replaces the grid instead of being
                // appended.
                page = 0;
                loadData();
            }
        });

        // 显示列表
        RecyclerView listView = rootView.findViewById(R.id.list);
        // Lays the spots out in a grid two columns wide.
        listView.setLayoutManager(new GridLayoutManager(context, 2));
        // The fragment handles item taps through onSpotClick.
        adapter = new StreetListAdapter(this);
        listView.setAdapter(adapter);

        // 加载数据
        loadData();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Blocks overlapping requests so a page is not appended twice. The flag is cleared in
        // onFinish, after a reply or a failure.
        if (loading) {
            return;
        }
        loading = true;
        // 请求数据
        String searchType;
        boolean isGoogle;
        // 页面类型：1-百度街景，其他-谷歌街景
        if (type == 1) {
            searchType = "baidu";
            isGoogle = false;
        } else {
            searchType = "google";
            isGoogle = true;
        }
        ApiClient.requestData(context, true,
                ApiClient.createApiService().getSearchScenicspots(new SearchScenicSpotDto(page, keyword, searchType, 0L, 0L, false, isGoogle, null)),
                new VistaDataCallback());
    }

    /**
     * 数据回调接口
     */
    class VistaDataCallback extends ResultCallback<DataResponse<PagedList<ScenicSpot>>> {
        @Override
        public void onFinish() {
            super.onFinish();
            loading = false;
            if (page == 0) {
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadMore();
            }
        }

        @Override
        public void onSuccess(DataResponse<PagedList<ScenicSpot>> dataResponse) {
            loading = false;
            PagedList<ScenicSpot> listData = dataResponse.getData();
            // A null page, null content or an empty list is treated as no data. Page is not
            // advanced in that case, so a later load-more requests the same page again.
            if (listData == null || listData.getContent() == null || listData.getContent().isEmpty()) {
                showEmptyTip();
                return;
            }

            List<ScenicSpot> spotList = listData.getContent();
            if (page == 0) {
                // 第一页数据直接用
                ScenicSpotSorter.sortVipFirst(spotList);
                adapter.setSpots(spotList);
                refreshLayout.finishRefresh();
            } else {
                // 加入老数据中
                List<ScenicSpot> oldList = adapter.getSpots();
                oldList.addAll(spotList);
                ScenicSpotSorter.sortVipFirst(oldList);
                adapter.setSpots(oldList);
                refreshLayout.finishLoadMore();
            }
            // Advanced only after a non-empty reply. For example, after pages 0 and 1 arrive page
            // is 2, and a refresh resets it to 0.
            page++;
        }
    }

    /**
     * 没有数据的处理
     */
    private void showEmptyTip() {
        if (page == 0) {
            // 第一次查询没有
            adapter.setSpots(null);
            if (!TextUtils.isEmpty(keyword)) {
                ToastUtil.showToast("没有搜索到街景");
            } else {
                ToastUtil.showToast("没有相关街景数据");
            }
        } else {
            ToastUtil.showToast("没有更多街景数据");
        }
        // Both indicators are stopped, because either gesture may have led here.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    protected void initViewObservable() {
        // The list setup and the first request run from this hook, so rootView and context must
        // already exist by then.
        initList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChanged(UserInfoChangedEvent event) {
        // Runs on the main thread so the adapter can update views directly after user info
        // changes.
        adapter.refreshVipState();
    }

    private void showVipDialog() {
        if (vipDialog == null) {
            vipDialog = new VipDialog(context);
        }
        if (!vipDialog.isShowing()) {
            // The isShowing check avoids calling show again while the dialog is already open.
            vipDialog.show();
        }
    }

    @Override
    public void onSpotClick(ScenicSpot spot) {
        // A tap is blocked only for a VIP spot while payment is needed and MAP_VR cannot be used.
        // Every other spot opens street view.
        if (spot.isVip() && CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
            showVipDialog();
            return;
        }
        StreetViewHelper.openStreetView(context, spot);
    }
}
