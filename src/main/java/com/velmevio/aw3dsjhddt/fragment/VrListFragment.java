/*
 * Lists VR panorama spots from the "720yun" search source in a two-column grid, with
 * pull-to-refresh and load-more. loadData is guarded by loading and sends the current page.
 * VrListDataCallback sets the first page, sorted VIP first, as the list and passes later pages to
 * appendSpots; page advances after each non-empty reply. Tapping a spot opens VRWebActivity with
 * its URL and title, unless it is a locked VIP spot, in which case a shared VipDialog is shown.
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
import com.velmevio.aw3dsjhddt.adapter.VRListAdapter;
import com.velmevio.aw3dsjhddt.base.BaseFragment;
import com.velmevio.aw3dsjhddt.databinding.FragmentVrListBinding;
import com.velmevio.aw3dsjhddt.event.UserInfoChangedEvent;
import com.velmevio.aw3dsjhddt.ui.vr.VRWebActivity;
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
import app.map.util.ToastUtil;

import net.ellazo.ApiClient;
import net.ellazo.ResultCallback;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * VR的全景列表Fragment
 */
public class VrListFragment extends BaseFragment<FragmentVrListBinding> implements VRListAdapter.OnSpotClickListener {

    /**
     * 搜索关键词
     */
    private String keyword = "";
    /**
     * 列表操作工具
     */
    private VRListAdapter adapter;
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
     * Built lazily by showVipDialog and kept for reuse, so repeated taps share one dialog.
     */
    private VipDialog vipDialog;

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_vr_list;
    }

    @Override
    protected boolean useEventBus() {
        // Opts in to event bus delivery, which onUserInfoChanged needs.
        return true;
    }

    /**
     * 初始化列表
     */
    private void initList() {
        // 刷新功能
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh returns to page 0, so the reply replaces the grid instead of extending
                // it.
                page = 0;
                loadData();
            }
        });

        // 显示列表
        RecyclerView listView = rootView.findViewById(R.id.list);
        // Spots are shown two per row.
        listView.setLayoutManager(new GridLayoutManager(context, 2));
        // The fragment receives spot taps through onSpotClick.
        adapter = new VRListAdapter(this);
        listView.setAdapter(adapter);

        // 加载数据
        loadData();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Prevents overlapping requests that would append the same page twice. onFinish resets the
        // flag, after a reply or a failure.
        if (loading) {
            return;
        }
        loading = true;
        // 请求数据
        ApiClient.requestData(context, false,
                ApiClient.createApiService().getSearchScenicspots(new SearchScenicSpotDto(page, keyword, "720yun", 0L, 0L, false, null, null)),
                new VrListDataCallback());
    }

    /**
     * 数据回调接口
     */
    class VrListDataCallback extends ResultCallback<DataResponse<PagedList<ScenicSpot>>> {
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
            // Null or empty content counts as no data. Page is not advanced, so the next load-more
            // asks for the same page.
            if (listData == null || listData.getContent() == null || listData.getContent().isEmpty()) {
                showEmptyTip();
                return;
            }

            List<ScenicSpot> spotList = listData.getContent();
            if (page == 0) {
                // Only the first page is sorted VIP first before it replaces the adapter's list.
                ScenicSpotSorter.sortVipFirst(spotList);
                adapter.setSpots(spotList);
                refreshLayout.finishRefresh();
            } else {
                // Later pages go to appendSpots without being sorted here. VIP-first order is
                // therefore applied only within the first page.
                adapter.appendSpots(spotList);
                refreshLayout.finishLoadMore();
            }
            // Advanced only after a non-empty reply. For example, after pages 0 and 1 page is 2,
            // and a refresh resets it to 0.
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
                ToastUtil.showToast("没有搜索到结果");
            } else {
                ToastUtil.showToast("没有相关VR数据");
            }
        } else {
            ToastUtil.showToast("没有更多VR数据");
        }
        // Both indicators are finished, because either a refresh or a load-more may have ended
        // here.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    protected void initViewObservable() {
        // The list setup and the first request run from this hook, so rootView and context must
        // already be available.
        initList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChanged(UserInfoChangedEvent event) {
        // Runs on the main thread so the adapter can refresh its lock state directly after user
        // info changes.
        adapter.refreshLockState();
    }

    private void showVipDialog() {
        if (vipDialog == null) {
            vipDialog = new VipDialog(context);
        }
        if (!vipDialog.isShowing()) {
            // The isShowing check keeps repeated taps from showing the dialog again while it is
            // open.
            vipDialog.show();
        }
    }

    @Override
    public void onSpotClick(ScenicSpot spot) {
        // Blocks only a VIP spot while payment is needed and MAP_VR cannot be used. Non-VIP spots
        // always open.
        if (spot.isVip() && CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
            showVipDialog();
            return;
        }
        // Passes the spot's URL and title to VRWebActivity.start.
        VRWebActivity.start(context, spot.getUrl(), spot.getTitle());
    }
}
