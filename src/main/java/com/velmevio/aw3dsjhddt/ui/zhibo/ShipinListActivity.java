/*
 * Lists searchable videos page by page: it loads them from a video search API into a ShipinAdapter
 * and opens ShipinPlayerActivity when a row is clicked. The query is held in pageIndex, keyword
 * and province. Search, clear, hiding the search bar and load-more each change it and call
 * loadData, which sends one request at a time under isRequesting. A reply for page 0 replaces the
 * list, a later page is appended, and a reply whose query no longer matches is dropped so the
 * current query can be sent. Server items are all marked VIP, so clicking one shows a VIP dialog
 * while payment is needed and MAP_VR is not usable.
 */
package com.velmevio.aw3dsjhddt.ui.zhibo;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import net.ellazo.ApiClient;
import net.ellazo.RequestError;
import net.ellazo.ResultCallback;
import net.ellazo.VideoApi;

import com.blankj.utilcode.util.BarUtils;
import com.velmevio.aw3dsjhddt.R;
import com.velmevio.aw3dsjhddt.base.BaseActivity;
import com.velmevio.aw3dsjhddt.databinding.ActivityShipinlistBinding;
import com.velmevio.aw3dsjhddt.event.UserInfoChangedEvent;
import com.yndu.net.CacheUtils;
import com.yndu.net.DataResponse;
import com.yndu.net.PagedList;
import com.yndu.net.common.dto.SearchVideoDto;
import com.yndu.net.common.vo.VideoSourceVO;
import com.yndu.net.constants.FeatureEnum;
import com.yndu.net.util.PublicUtil;

import app.ui.dialog.VipDialog;

import org.greenrobot.eventbus.Subscribe;

import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.ThreadMode;

import app.map.util.ToastUtil;

public class ShipinListActivity extends BaseActivity<ActivityShipinlistBinding> implements ShipinAdapter.OnItemClickListener {

    /**
     * pageIndex 0 is the refresh page that replaces the list; each higher index is a load-more
     * page that is appended. Every request asks for pageSize items.
     */
    int pageIndex = 0;
    int pageSize = 20;

    String keyword = "";    // 搜索关键字
    /**
     * Sent with every request. No code in this class changes it.
     */
    String province = "";   // 地区

    private boolean isSearchLayoutShown = false;

    /**
     * Set when a request starts and cleared in onError, at the end of onSuccess, or in onFinish
     * of a reply that a newer search or clear has overtaken. Any loadData call while it is set is
     * held back: that reply's onFinish sends the newer query.
     */
    private AtomicBoolean isRequesting = new AtomicBoolean(false);

    /**
     * Created on first use and then reused.
     */
    private VipDialog mPayDialog;

    /**
     * 初始化视图
     */
    @Override
    protected void initView() {
        BarUtils.setStatusBarColor(this, Color.WHITE);
        BarUtils.setStatusBarLightMode(this, true);

        // initRecyclview must run before loadData, since the success callback writes to
        // adapterVideo.
        initTitle();
        initRecyclview();
        initSearchLayout();

        loadData();
    }

    /**
     * 初始化搜索框
     */
    private void initSearchLayout() {
        // 搜索
        viewBinding.searchButton.setOnClickListener(v->{
            search();
        });
        // 清空
        viewBinding.clearButton.setOnClickListener(v->{
            // Drops the filter and reloads page 0. If a request is in flight, its onFinish sends
            // this query.
            viewBinding.searchInput.getText().clear();
            keyword = "";
            pageIndex = 0;
            loadData();
        });
        // 软件盘【搜索键】事件
        viewBinding.searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    search();
                    return true;
                }
                return false;
            }
        });
        // 搜索框内容改变事件
        viewBinding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is visible only while the input has text.
                if (s.length() > 0){
                    viewBinding.clearButton.setVisibility(View.VISIBLE);
                } else {
                    viewBinding.clearButton.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 执行搜索
     */
    private void search() {
        // Text that is only whitespace trims to empty, so it shows a toast and sends nothing.
        String text = viewBinding.searchInput.getText().toString().trim();
        if (text.isEmpty()) {
            ToastUtil.show("请输入关键字查询");
            return;
        }
        // 软件盘收回
        PublicUtil.closeKeyboard(viewBinding.searchInput, this);
        // 发起查询
        keyword = text;
        // Going back to page 0 makes the reply replace the list rather than append to it.
        pageIndex = 0;
        loadData();
    }

    /**
     * 初始化title
     */
    private void initTitle() {
        viewBinding.searchToggle.setOnClickListener(v -> {
            // 搜索关闭
            if (isSearchLayoutShown){
                hideSearchLayout();
                viewBinding.searchToggle.setImageResource(R.drawable.ic_search);
            }
            // 搜索打开
            else {
                showSearchLayout();
                viewBinding.searchToggle.setImageResource(R.drawable.ic_close);
            }
        });
    }

    /**
     * 显示搜索框
     */
    private void showSearchLayout() {
        // Clears only the input box: the keyword in use stays until a search, clear or hide.
        viewBinding.searchInput.getText().clear();
        viewBinding.searchLayout.setVisibility(View.VISIBLE);
        // 搜索框获取焦点、打开软键盘
        viewBinding.searchInput.requestFocus();
        PublicUtil.openKeyboard(viewBinding.searchInput, this);

        isSearchLayoutShown = true;
    }

    /**
     * 隐藏搜索框
     */
    private void hideSearchLayout() {
        isSearchLayoutShown = false;
        // Hiding removes the filter, so the full list is loaded again from page 0.
        viewBinding.searchLayout.setVisibility(View.GONE);
        keyword = "";
        pageIndex = 0;
        loadData();
    }

    /**
     * 初始化Recycleview
     */
    private void initRecyclview() {
        LinearLayoutManager layoutmanager = new LinearLayoutManager(context);
        viewBinding.recyclerView.setLayoutManager(layoutmanager);
        adapterVideo = new ShipinAdapter();
        viewBinding.recyclerView.setAdapter(adapterVideo);
        adapterVideo.setOnItemClickListener(this);

        // Pull-to-refresh is off, so page 0 is reloaded only by search, clear or hiding the search
        // bar.
        viewBinding.refreshLayout.setEnableRefresh(false);
        viewBinding.refreshLayout.setEnableLoadMore(true);
        viewBinding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The page index is advanced only when the request goes out; onFinish steps a failed
            // page back, so the next load-more asks for it again.
            if (isRequesting.get()) {
                return;
            }
            pageIndex++;
            loadData();
        });
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // The atomic getAndSet makes the check and the claim of the flag one step, so two calls
        // cannot both start a request.
        if (isRequesting.getAndSet(true)) {
            return;
        }

        // The dto records the query as it was sent, and isOvertaken compares it with the current
        // fields.
        SearchVideoDto dto = new SearchVideoDto(pageIndex, pageSize, keyword, province);
        ApiClient.requestData(this, false,
                ApiClient.createService(VideoApi.class).searchVideos(dto),
                new ResultCallback<DataResponse<PagedList<VideoSourceVO>>>() {
                    // Set only by this request's onError, so onFinish can tell a failure from a
                    // success.
                    private boolean failed;

                    @Override
                    public void onFinish() {
                        hideProgress();
                        // Runs for every outcome, so the load-more spinner always stops.
                        viewBinding.refreshLayout.finishLoadMore();
                        // Example: page 2 is loading when a search for a keyword sets pageIndex to
                        // 0. loadData returns early. When the reply arrives, onSuccess sees page 2
                        // against 0 and returns, and onFinish clears the flag and sends page 0
                        // with the keyword.
                        if (isOvertaken()) {
                            isRequesting.set(false);
                            loadData();
                        } else if (failed && pageIndex > 0) {
                            // A failed load-more page is asked for again by the next load-more.
                            pageIndex--;
                        }
                    }

                    /** A search or clear came while this page loaded: its query is the one to show. */
                    private boolean isOvertaken() {
                        // Both fields are compared: a clear at page 0 changes only the keyword,
                        // and a load-more changes only the index.
                        return dto.pageIndex != pageIndex || !dto.keyword.equals(keyword);
                    }

                    @Override
                    public void onError(RequestError e) {
                        ToastUtil.show(e.getMessage());
                        failed = true;
                        // Cleared here so that onFinish or a later user action can send again.
                        isRequesting.set(false);
                    }

                    @Override
                    public void onSuccess(DataResponse<PagedList<VideoSourceVO>> response) {
                        // Returns with the flag still set, so no other loadData can start before
                        // onFinish sends the current query.
                        if (isOvertaken()) {
                            return;
                        }
                        PagedList<VideoSourceVO> pagedList = response.getData();
                        // 列表中的所有视频都需要会员，不管是否点击，未缴费就弹窗
                        for (VideoSourceVO vo : pagedList.getContent()){
                            vo.setVip(true);
                        }
                        // 刷新页恢复成功
                        if (pageIndex == 0){
                            // “全国风景总览”
                            if (CacheUtils.isNeedPay() && keyword.isEmpty()){
                                // Added only on a page-0 reply with no keyword while payment is
                                // needed. Inserting it at index 0 puts it first: 20 server items
                                // become 21 rows. This needs a mutable content list.
                                VideoSourceVO vo = new VideoSourceVO();
                                vo.setTitle("全国风景总览");
                                vo.setVideoUrl("https://gcalic.v.myalicdn.com/gc/wgw05_1/index.m3u8?contentid=2820180516001");
                                vo.setThumbUrl("https://p4.img.cctvpic.com/photoAlbum/page/performance/img/2022/5/13/1652404562584_430.jpg");
                                vo.setProvince("全国");
                                // 此条不显示vip标记
                                vo.setVip(false);
                                pagedList.getContent().add(0, vo);
                            }
                            // Replaces every row, which drops any pages loaded for an earlier
                            // query.
                            adapterVideo.setVideos(pagedList.getContent());
                        }
                        // 加载更多成功
                        else{
                            adapterVideo.addVideos(pagedList.getContent());
                        }
                        // 恢复可请求状态
                        isRequesting.set(false);
                    }
                });
    }

    /**
     * Set in initRecyclview. It is used by loadData's callback and onUserInfoChanged.
     */
    ShipinAdapter adapterVideo;

    @Override
    public void onItemClick(VideoSourceVO item, int position) {
        // “全国风景总览”免费，其余的就是vip
        if (!item.isVip()) {
            // Only the free overview entry is left unmarked (every server item is marked VIP), so
            // it alone opens without the VIP check.
            ShipinPlayerActivity.start(item);
        } else {
            // Checked fresh on every click, so a change in payment state applies at once.
            if (shouldShowVipHint()) {
                showVipDialog();
            } else {
                ShipinPlayerActivity.start(item);
            }
        }
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_shipinlist;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 展示广告
        adControl.showAd(viewBinding.adContainer, this);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Called on the main thread, as the annotation requests, so it can rebind the adapter rows
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChanged(UserInfoChangedEvent event) {
        adapterVideo.refreshVipHint();
    }

    private boolean shouldShowVipHint() {
        return CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR);
    }

    private void showVipDialog() {
        // The isShowing check keeps repeated clicks from showing the dialog twice.
        if (mPayDialog == null) {
            mPayDialog = new VipDialog(this);
        }
        if (!mPayDialog.isShowing()) {
            mPayDialog.show();
        }
    }
}
