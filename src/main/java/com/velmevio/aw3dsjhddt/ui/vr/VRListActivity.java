/*
 * Shows a two-column, paged list of VR scenic spots that the user searches by keyword, using the
 * same search endpoint as the street-view list with the business code fixed to "720yun". The
 * search button or a pull-to-refresh restarts at page 0, while load-more continues from pageIndex.
 * Each page passes through VRSearchResultCallback, which either replaces the adapter's list or
 * appends to it, then advances pageIndex. A requesting flag blocks overlapping requests, and
 * tapping an unlocked spot opens its URL in VRWebActivity.
 */
package com.velmevio.aw3dsjhddt.ui.vr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmevio.aw3dsjhddt.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.velmevio.aw3dsjhddt.adapter.VRListAdapter;
import com.velmevio.aw3dsjhddt.event.UserInfoChangedEvent;
import com.yndu.net.CacheUtils;
import com.yndu.net.DataResponse;
import com.yndu.net.PagedList;
import com.yndu.net.common.dto.SearchScenicSpotDto;
import com.yndu.net.common.vo.ScenicSpot;
import com.yndu.net.constants.FeatureEnum;

import app.map.util.ScenicSpotSorter;
import app.map.util.ToastUtil;
import app.refresh.api.RefreshLayout;
import app.ui.dialog.VipDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import net.ellazo.ApiClient;
import net.ellazo.ResultCallback;

import org.greenrobot.eventbus.ThreadMode;

import ad.ScenicPresenter;

/**
 * VR 搜索列表页。
 *
 * 用户输入关键字后分页请求搜索结果，无结果时显示空视图。
 */
public class VRListActivity extends Activity implements View.OnClickListener, VRListAdapter.OnSpotClickListener {

    private SmartRefreshLayout refreshLayout;
    private VRListAdapter adapter;
    private View contentView;
    private View emptyView;
    private TextView hintText;
    private ImageView deleteImageView;
    private EditText editText;
    private ScenicPresenter adManager;
    private VipDialog vipDialog;
    /**
     * Zero-based index of the next page; only a non-empty result moves it forward.
     */
    private int pageIndex = 0;
    /**
     * Starts empty, so a pull-to-refresh before any search sends no keyword.
     */
    private String searchKey = "";
    /**
     * While true, requestScenicSpots does nothing; it is cleared when a result reaches onSuccess
     * and when the request finishes, failed or not.
     */
    private boolean requesting;

    /**
     * Needs no extras, because the request always uses the fixed "720yun" code.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, VRListActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with the unregister in onDestroy so lock-state events arrive only while the
        // activity is alive.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_vr_list);

        adManager = new ScenicPresenter();

        initList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is shown again on every resume, not only at creation.
        adManager.showBanner((LinearLayout) findViewById(R.id.banner_container), this);
    }

    private void initList() {
        findViewById(R.id.back).setOnClickListener(this);

        refreshLayout = findViewById(R.id.refresh);
        // Refresh resets to page 0 before requesting; load-more reuses pageIndex, which already
        // names the next unseen page.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 0;
                requestScenicSpots();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                requestScenicSpots();
            }
        });

        RecyclerView recyclerView = findViewById(R.id.container);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new VRListAdapter(this);
        recyclerView.setAdapter(adapter);

        initSearchBox();
    }

    /**
     * No editor-action listener is set and the keyboard is not opened, so a search can only be
     * submitted with the search button.
     */
    private void initSearchBox() {
        contentView = findViewById(R.id.content);
        emptyView = findViewById(R.id.empty);
        editText = findViewById(R.id.et_search);
        hintText = findViewById(R.id.list_hint_text);
        deleteImageView = findViewById(R.id.iv_delete);

        deleteImageView.setOnClickListener(this);

        findViewById(R.id.search_btn).setOnClickListener(this);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Hides the clear button whenever the box becomes empty, including after it is
                // cleared programmatically.
                deleteImageView.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            // Empty input shows a toast and returns before anything changes; otherwise the keyword
            // is stored and the list restarts at page 0.
            case R.id.search_btn: {
                String key = editText.getText().toString();
                if (TextUtils.isEmpty(key)) {
                    ToastUtil.show("请输入关键字");
                    return;
                }
                searchKey = key;
                pageIndex = 0;
                requestScenicSpots();
                break;
            }
            case R.id.iv_delete:
                // Only the text is cleared; the last searched keyword still drives later refreshes
                // and load-mores.
                editText.setText("");
                break;
        }
    }

    /**
     * VR 搜索请求与街景列表共用同一个搜索接口，
     * 只是业务类型固定为 `720yun`。
     */
    private void requestScenicSpots() {
        if (requesting) {
            return;
        }
        requesting = true;
        // Only pageIndex and searchKey vary between requests; page 1 of "temple" differs from page
        // 0 only in the first DTO field.
        ApiClient.requestData(VRListActivity.this, true, ApiClient.createApiService().getSearchScenicspots(
                new SearchScenicSpotDto(pageIndex, searchKey, "720yun", 0L, 0L, false, null, null)
        ), new VRSearchResultCallback());
    }

    /**
     * Toggles the results area and the empty view in opposite directions.
     */
    private void setResultVisible(boolean visible) {
        contentView.setVisibility(visible ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * A first page with no results clears the list and shows the empty view, with a toast that
     * depends on whether a keyword was used. A later empty page keeps the current results and
     * reports that there is no more data, without advancing pageIndex.
     */
    private void handleEmptyResult() {
        if (pageIndex == 0) {
            adapter.setSpots(null);
            if (!TextUtils.isEmpty(searchKey)) {
                ToastUtil.show("没有搜索到结果");
            } else {
                ToastUtil.show("没有相关VR数据");
            }
            setResultVisible(false);
        } else {
            ToastUtil.show("没有更多VR数据");
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onSpotClick(ScenicSpot scenicSpot) {
        // Locked only when the spot is VIP, payment is required and MAP_VR is not usable;
        // otherwise the page opens.
        if (scenicSpot.isVip() && CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
            showVipDialog();
            return;
        }
        // Hands the spot's URL and title to the web page screen.
        VRWebActivity.start(VRListActivity.this, scenicSpot.getUrl(), scenicSpot.getTitle());
    }

    /**
     * An inner class, so it shares the activity's paging state, adapter and views.
     */
    class VRSearchResultCallback extends ResultCallback<DataResponse<PagedList<ScenicSpot>>> {

        @Override
        public void onSuccess(DataResponse<PagedList<ScenicSpot>> response) {
            // Cleared before the empty check, so even an empty page frees the screen for the next
            // request.
            requesting = false;
            PagedList<ScenicSpot> pageList = response.getData();
            if (pageList == null || pageList.getContent() == null || pageList.getContent().isEmpty()) {
                handleEmptyResult();
                return;
            }
            List<ScenicSpot> spots = pageList.getContent();
            // The first page is sorted VIP-first and replaces whatever the adapter held.
            if (pageIndex == 0) {
                ScenicSpotSorter.sortVipFirst(spots);
                adapter.setSpots(spots);
                refreshLayout.finishRefresh();
            } else {
                // Later pages are added to the adapter's list and the combined list is sorted
                // again; 12 shown plus 12 new gives 24 items in VIP-first order.
                List<ScenicSpot> allSpots = adapter.getSpots();
                allSpots.addAll(spots);
                ScenicSpotSorter.sortVipFirst(allSpots);
                adapter.setSpots(allSpots);
                refreshLayout.finishLoadMore();
            }
            setResultVisible(true);
            hintText.setText("检索到以下信息");
            // After a successful first page pageIndex becomes 1, so the next load-more asks for
            // page 1.
            pageIndex++;
        }

        @Override
        public void onFinish() {
            super.onFinish();
            requesting = false;
            if (pageIndex == 0) {
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (adManager != null) {
            adManager.destroy();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChanged(UserInfoChangedEvent event) {
        // Runs on the main thread, so it can touch the adapter directly.
        adapter.refreshLockState();
    }

    /**
     * Builds the dialog lazily once and only shows it when the activity is not finishing and the
     * dialog is not already visible.
     */
    private void showVipDialog() {
        if (vipDialog == null) {
            vipDialog = new VipDialog(this);
        }
        if (!isFinishing() && !vipDialog.isShowing()) {
            vipDialog.show();
        }
    }
}
