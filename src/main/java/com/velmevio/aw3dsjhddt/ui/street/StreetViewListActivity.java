/*
 * Shows a two-column, paged list of street-view scenic spots that the user searches by keyword.
 * Each request goes to the shared search endpoint with a provider code picked from the launch
 * type. A submitted search or a pull-to-refresh resets pageIndex to 0, while load-more keeps it.
 * requestScenicSpots hands each page to SearchResultCallback, which either replaces the list or
 * appends to what the adapter already holds, then advances pageIndex. The requesting flag lets
 * only one request be in flight at a time, and user-info events refresh the adapter's VIP state.
 */
package com.velmevio.aw3dsjhddt.ui.street;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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
import com.velmevio.aw3dsjhddt.adapter.StreetListAdapter;
import com.velmevio.aw3dsjhddt.event.UserInfoChangedEvent;
import com.yndu.net.CacheUtils;
import com.yndu.net.DataResponse;
import com.yndu.net.PagedList;
import com.yndu.net.common.dto.SearchScenicSpotDto;
import com.yndu.net.common.vo.ScenicSpot;
import com.yndu.net.constants.FeatureEnum;
import com.yndu.net.util.PublicUtil;

import app.map.util.ScenicSpotSorter;
import app.map.util.StreetViewHelper;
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
 * 街景搜索列表。
 *
 * 根据 `type` 把请求打到百度街景或 Google 街景。
 */
public class StreetViewListActivity extends Activity implements View.OnClickListener, StreetListAdapter.ItemClickListener {
    private SmartRefreshLayout refreshLayout;
    private StreetListAdapter adapter;
    private View contentView;
    private View emptyView;
    private TextView hintText;
    private EditText editText;
    private ImageView deleteImageView;
    private ScenicPresenter adManager;
    private VipDialog vipDialog;
    /**
     * Read from the intent in initList; 1 selects the "baidu" provider code and any other value
     * selects "google".
     */
    private int type;
    /**
     * Zero-based index of the next page to request; reset to 0 by a new search or a refresh, and
     * incremented only after a non-empty page arrives.
     */
    private int pageIndex = 0;
    /**
     * Sent with every request; it starts empty, so a refresh before any search asks for results
     * with no keyword.
     */
    private String searchKey = "";
    /**
     * Set before a request is sent and cleared in the callback's onSuccess and onFinish; while
     * true, requestScenicSpots returns without sending anything.
     */
    private boolean requesting;

    /**
     * Passes the type as the "type" extra; initList falls back to 1 when the extra is missing.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, StreetViewListActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy, so onUserInfoChanged only receives events
        // while the activity exists.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_vr_list);

        adManager = new ScenicPresenter();

        initList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the banner is requested again each time the screen returns to
        // the foreground.
        adManager.showBanner((LinearLayout) findViewById(R.id.banner_container), this);
    }

    private void initList() {
        // Must be read before any request can be sent, since requestScenicSpots uses type to
        // choose the provider.
        type = getIntent().getIntExtra("type", 1);

        findViewById(R.id.back).setOnClickListener(this);

        refreshLayout = findViewById(R.id.refresh);
        // Refresh starts again from page 0, while load-more requests the current pageIndex, which
        // already points one past the last page shown.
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
        adapter = new StreetListAdapter(this);
        recyclerView.setAdapter(adapter);

        initSearchBox();
    }

    private void initSearchBox() {
        contentView = findViewById(R.id.content);
        emptyView = findViewById(R.id.empty);
        hintText = findViewById(R.id.list_hint_text);
        editText = findViewById(R.id.et_search);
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
                // The clear button is visible only while the box holds at least one character.
                deleteImageView.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search key submits just like the search button; returning true
                // consumes the action, and other actions fall through to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    submitSearch();
                    return true;
                }
                return false;
            }
        });

        // Focuses the box and opens the keyboard at once, so the user can type as soon as the
        // screen appears.
        editText.requestFocus();
        PublicUtil.openKeyboard(editText, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.search_btn:
                submitSearch();
                break;
            case R.id.iv_delete:
                // Clearing the text also hides the clear button through the text watcher;
                // searchKey and the shown list stay as they are.
                editText.setText("");
                break;
        }
    }

    /**
     * Empty input shows a toast and leaves searchKey, pageIndex and the list untouched; any other
     * text becomes the new keyword and restarts from page 0.
     */
    private void submitSearch() {
        String key = editText.getText().toString();
        if (TextUtils.isEmpty(key)) {
            ToastUtil.show("请输入关键字");
            return;
        }
        searchKey = key;
        pageIndex = 0;
        requestScenicSpots();
    }

    /**
     * Sends the current pageIndex, searchKey and provider code; for example, type 1 on page 2 with
     * key "lake" sends 2, "lake", "baidu", and false as the seventh argument.
     */
    private void requestScenicSpots() {
        if (requesting) {
            return;
        }
        requesting = true;
        // type 为 1 时请求百度街景，否则请求 Google 街景
        String streetViewCode = type == 1 ? "baidu" : "google";
        // The seventh DTO argument follows the provider choice: false for type 1 and true for any
        // other type. The other fixed values are the same for every request.
        ApiClient.requestData(StreetViewListActivity.this, true, ApiClient.createApiService().getSearchScenicspots(
                new SearchScenicSpotDto(pageIndex, searchKey, streetViewCode, 0L, 0L, false, type == 1 ? false : true, null)
        ), new SearchResultCallback());
    }

    /**
     * Shows either the results area or the empty view, never both.
     */
    private void setResultVisible(boolean visible) {
        contentView.setVisibility(visible ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * On page 0 this clears the list, shows the empty view and picks a toast by whether a keyword
     * was searched. On a later page the existing results stay and only a "no more" toast appears.
     * pageIndex is not advanced, so the next load-more asks for the same page again.
     */
    private void handleEmptyResult() {
        if (pageIndex == 0) {
            adapter.setSpots(null);
            if (!TextUtils.isEmpty(searchKey)) {
                ToastUtil.show("没有搜索到街景");
            } else {
                ToastUtil.show("没有相关街景数据");
            }
            setResultVisible(false);
        } else {
            ToastUtil.show("没有更多街景数据");
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onSpotClick(ScenicSpot scenicSpot) {
        // A spot is locked only when all three hold: it is VIP, payment is required, and the
        // MAP_VR feature cannot be used. In every other case it opens straight away.
        if (scenicSpot.isVip() && CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
            showVipDialog();
            return;
        }
        StreetViewHelper.openStreetView(StreetViewListActivity.this, scenicSpot);
    }

    /**
     * An inner class, so it can read and update the activity's pageIndex, requesting flag, adapter
     * and views.
     */
    class SearchResultCallback extends ResultCallback<DataResponse<PagedList<ScenicSpot>>> {

        @Override
        public void onSuccess(DataResponse<PagedList<ScenicSpot>> response) {
            // Cleared first, so a later refresh or load-more can be sent even when this page turns
            // out empty.
            requesting = false;
            PagedList<ScenicSpot> pageList = response.getData();
            // A null page, null content and empty content are all treated as no results.
            if (pageList == null || pageList.getContent() == null || pageList.getContent().isEmpty()) {
                handleEmptyResult();
                return;
            }
            List<ScenicSpot> spots = pageList.getContent();
            // Page 0 replaces the list; for example, a new search returning 10 spots shows exactly
            // those 10, with VIP spots first.
            if (pageIndex == 0) {
                ScenicSpotSorter.sortVipFirst(spots);
                adapter.setSpots(spots);
                refreshLayout.finishRefresh();
            } else {
                // Later pages are appended to the adapter's current list and the whole list is
                // sorted again. VIP spots from a new page therefore move ahead of earlier non-VIP
                // spots; 10 shown plus 10 new gives 20, sorted together.
                List<ScenicSpot> allSpots = adapter.getSpots();
                allSpots.addAll(spots);
                ScenicSpotSorter.sortVipFirst(allSpots);
                adapter.setSpots(allSpots);
                refreshLayout.finishLoadMore();
            }
            setResultVisible(true);
            hintText.setText("检索到以下信息");
            // Advanced only after a non-empty page, so once page 0 loads pageIndex is 1 and the
            // next load-more requests page 1.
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
        // Unregistered before the activity is torn down, so no event reaches it afterwards.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (adManager != null) {
            adManager.destroy();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChanged(UserInfoChangedEvent event) {
        // Delivered on the main thread, so the adapter can be updated directly.
        adapter.refreshVipState();
    }

    /**
     * Creates the dialog once and reuses it. It is not shown while the activity is finishing or
     * when it is already visible, so repeated taps never stack dialogs.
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
