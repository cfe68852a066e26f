/*
 * Loads a paged list of scenic spots from the search API into a vertical list with pull-to-refresh
 * and load-more. Both gestures go through loadData, which guards on loading and requests the
 * current page. HometownDataCallback either replaces the list for page 0 or merges the new page
 * into the adapter's list, sorts it VIP first and advances page. Taps come back to onSpotClick,
 * which either opens street view or shows a shared VipDialog for a locked VIP spot.
 */
package com.velmevio.aw3dsjhddt.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velmevio.aw3dsjhddt.R;
import com.velmevio.aw3dsjhddt.adapter.HomeTownAdapter;
import com.velmevio.aw3dsjhddt.base.BaseFragment;
import com.velmevio.aw3dsjhddt.databinding.FragmentHometownBinding;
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
 * 家乡Fragment
 */
public class HometownFragment extends BaseFragment<FragmentHometownBinding> implements View.OnClickListener, HomeTownAdapter.SpotClickListener {

    /**
     * 搜索关键词
     */
    private String keyword = "";
    /**
     * 列表操作工具
     */
    private HomeTownAdapter adapter;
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
     * Created by showVipDialog the first time it is needed and reused after that, so repeated taps
     * reuse one dialog.
     */
    private VipDialog vipDialog;

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_hometown;
    }

    @Override
    protected boolean useEventBus() {
        // Opts in to event bus delivery, which the onUserInfoChanged subscriber relies on.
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
                // Refresh restarts from the first page, so the page 0 reply replaces the list
                // instead of appending to it. Load-more keeps page as the last successful reply
                // left it.
                page = 0;
                loadData();
            }
        });

        // 显示列表
        RecyclerView listView = rootView.findViewById(R.id.list);
        listView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // The fragment itself is the listener, so taps come back to onSpotClick.
        adapter = new HomeTownAdapter(this);
        listView.setAdapter(adapter);

        // 加载数据
        loadData();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Stops a second request while one is in flight, so the same page is not fetched and
        // appended twice. onFinish clears the flag, after a reply or a failure.
        if (loading) {
            return;
        }
        loading = true;
        // 请求数据
        ApiClient.requestData(context, true,
                ApiClient.createApiService().getSearchScenicspots(new SearchScenicSpotDto(page, keyword, "", 0L, 0L, true, Boolean.FALSE, null)),
                new HometownDataCallback());
    }

    /**
     * 数据回调接口
     */
    class HometownDataCallback extends ResultCallback<DataResponse<PagedList<ScenicSpot>>> {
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
            // A null page object, null content and an empty list all count as no data. They go to
            // showEmptyTip without advancing page, so the next load-more asks for the same page
            // again.
            if (listData == null || listData.getContent() == null || listData.getContent().isEmpty()) {
                showEmptyTip();
                return;
            }

            List<ScenicSpot> spotList = listData.getContent();
            if (page == 0) {
                // The first page is sorted VIP first and given to the adapter as the whole list.
                ScenicSpotSorter.sortVipFirst(spotList);
                adapter.setSpots(spotList, true);
                refreshLayout.finishRefresh();
            } else {
                // For later pages, the new items are added to the adapter's current list and the
                // combined list is sorted again. For example, a VIP spot from page 1 can move
                // above non-VIP spots from page 0.
                List<ScenicSpot> oldList = adapter.getSpots();
                oldList.addAll(spotList);
                ScenicSpotSorter.sortVipFirst(oldList);
                adapter.setSpots(oldList, false);
                refreshLayout.finishLoadMore();
            }
            // Advanced only after a non-empty reply. For example, once pages 0 and 1 have arrived
            // page is 2, and a refresh sets it back to 0.
            page++;
        }
    }

    /**
     * 没有数据的处理
     */
    private void showEmptyTip() {
        if (page == 0) {
            // 第一次查询没有
            adapter.setSpots(null, true);
            // An empty first page clears the list. The toast wording then depends on whether a
            // keyword is set.
            if (!TextUtils.isEmpty(keyword)) {
                ToastUtil.showToast("没有搜索到街景");
            } else {
                ToastUtil.showToast("没有相关街景数据");
            }
        } else {
            ToastUtil.showToast("没有更多街景数据");
        }
        // Both indicators are finished, because either a refresh or a load-more may have led here.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    protected void initViewObservable() {
        // List setup and the first request run from this hook, so rootView and context must
        // already be available when it is called.
        initList();
    }

    private void showVipDialog() {
        if (vipDialog == null) {
            vipDialog = new VipDialog(context);
        }
        // The isShowing check stops a second tap from calling show on a dialog that is already
        // open.
        if (!vipDialog.isShowing()) {
            vipDialog.show();
        }
    }

    @Override
    public void onSpotClick(ScenicSpot spot) {
        // A spot is blocked only when it is VIP, payment is needed and the MAP_VR feature cannot
        // be used. A non-VIP spot always opens street view.
        if (spot.isVip() && CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
            showVipDialog();
            return;
        }
        StreetViewHelper.openStreetView(context, spot);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChanged(UserInfoChangedEvent event) {
        // Delivered on the main thread, so the adapter can update its views directly when user
        // info changes.
        adapter.refreshVipState();
    }
}
