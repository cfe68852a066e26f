/*
 * Lets the user search for points of interest by keyword, showing saved search history until
 * results arrive and then a paged result list. Typing, history taps and the search button all call
 * search, which passes the query, page number, page size 20 and a new SearchBaiduPoiEvent to
 * PoiSearcher. The reply comes back as an EventBus event on the main thread and is merged into the
 * result adapter. mPage is shared state: a new search resets it to 1 so results replace the list,
 * while load-more increments it first so results are appended. isSearchWorld is set from the
 * launch type or toggled by the area button, and goes to both the searcher and the street-view
 * screen opened for a chosen result.
 */
package com.velmevio.aw3dsjhddt.ui.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.velmevio.aw3dsjhddt.R;
import com.velmevio.aw3dsjhddt.base.BaseActivity;
import com.velmevio.aw3dsjhddt.databinding.ActivitySearchBinding;
import com.velmevio.aw3dsjhddt.event.SearchBaiduPoiEvent;
import com.velmevio.aw3dsjhddt.ui.map.model.PoiBean;
import com.velmevio.aw3dsjhddt.view.LoadMoreListView;
import com.yndu.net.DataResponse;
import com.yndu.net.util.PublicUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import com.velmevio.aw3dsjhddt.adapter.PoiResultAdapter;
import com.velmevio.aw3dsjhddt.adapter.SearchHistoryAdapter;

import app.ui.dialog.ConfirmDialog;

import org.greenrobot.eventbus.ThreadMode;


import app.map.util.ToastUtil;

public class SearchActivity extends BaseActivity<ActivitySearchBinding> implements TextView.OnEditorActionListener, AdapterView.OnItemClickListener, TextWatcher, PoiResultAdapter.OnSelectPoiListener, View.OnClickListener, LoadMoreListView.OnLoadMoreListener, SearchHistoryAdapter.OnSearchHistoryDeleteListener {
    /**
     * False by default; only launch type 2 or the area toggle in type 0 sets it to true.
     */
    private boolean isSearchWorld=false;
    private PoiResultAdapter mResultAdapter;
    /**
     * One-based page number of the next request; page 1 replaces the list, higher pages append to
     * it.
     */
    private int mPage=1;
    private int type;//0 常规 1 搜家乡 2 世界 3 中国
    private String mCity;
    /**
     * The type extra set here is read back in initView; the keyword extra that initData reads is
     * not set by this starter.
     */
    public static void startActivity(Context context ,int type) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }
    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_search;
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    /**
     * Runs at the end of initView, after the EventBus registration and text listener are in place.
     * Setting a prefilled keyword also fires afterTextChanged, which starts its own page-1 search;
     * the explicit search call additionally stores the keyword in history.
     */
    @Override
    public void initData() {
        Intent intent=getIntent();
        String keyword=intent.getStringExtra("keyword");

        if(mCity==null||mCity.isEmpty()){
            mCity= SearchHistoryStore.getCity();
        }
        getHistoryKeyword();

        if(keyword!=null&&!keyword.isEmpty()){
            viewBinding.etSearch.setText(keyword);
            viewBinding.etSearch.setSelection(keyword.length());
            search(keyword);
        }

    }

    private SearchHistoryAdapter searchHistoryAdapter;
    /**
     * The history counts as empty when the list is null, empty, or its first entry is null or
     * empty. The adapter is created once and later refreshed in place with updateData.
     */
    private void getHistoryKeyword() {
        List<String> keyList=SearchHistoryStore.getHistory();
        if(keyList!=null&&!keyList.isEmpty()&&keyList.get(0)!=null&&!keyList.get(0).isEmpty()){
         if(searchHistoryAdapter==null){
             searchHistoryAdapter=new SearchHistoryAdapter(this,keyList);
             searchHistoryAdapter.setOnSearchHistoryDeleteListener(this);
             viewBinding.lvHistory.setAdapter(searchHistoryAdapter);

         }else {
             searchHistoryAdapter.updateData(keyList, true);
             searchHistoryAdapter.notifyDataSetChanged();
         }
        }else {
            if(searchHistoryAdapter==null){
                searchHistoryAdapter=new SearchHistoryAdapter(this,null);
                viewBinding.lvHistory.setAdapter(searchHistoryAdapter);

            }else {
                searchHistoryAdapter.updateData(null, true);
                searchHistoryAdapter.notifyDataSetChanged();
            }
        }
        if(searchHistoryAdapter!=null){

            // The empty-history label shows exactly when the adapter holds no rows.
            viewBinding.tvNoHistory.setVisibility(searchHistoryAdapter.getCount()>0?View.GONE:View.VISIBLE);
        }
    }
    /**
     * 设置没有数据显示
     */
    private void onNoData() {
        // On page 1 the message means nothing matched at all; on later pages it means the list has
        // ended. Either way load-more is switched off.
        if (1 == mPage) {

            ToastUtil.show("未搜索到相关信息，换个关键词试试");
        } else {

            ToastUtil.show("没有更多内容了");
        }
        viewBinding.lvResult.setCanLoad(false);
    }


    private void route(int position, PoiBean poiBean) {
        PublicUtil.closeKeyboard(viewBinding.etSearch,SearchActivity.this);
        PoiStreetViewActivity.startIntent(SearchActivity.this,poiBean,isSearchWorld);



    }
@Override
protected void onResume() {
    super.onResume();

    LinearLayout layout=findViewById(R.id.banner_container);
    adControl.showBanner(layout,this);
}
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 999 carrying a "poi" parcelable reopens street view; requestCode is not
        // checked.
        if(999==resultCode)
            if(data!=null&&data.getExtras()!=null&&data.getExtras().getParcelable("poi")!=null){
                PoiBean poiBean= data.getExtras().getParcelable("poi");
                route(0,poiBean);
            }

    }

    /**
     * Starts a fresh page-1 search and then records the keyword in history.
     */
    private void search(String name) {
        search(name, false);
        SearchHistoryStore.save(name);
    }


    private void search(String name, boolean isLoadMore) {
        // The page is reset before the empty-keyword check, so even a rejected empty search sets
        // mPage back to 1.
        if (!isLoadMore) {
            mPage = 1;
        }
        if (name.isEmpty()) {
            ToastUtil.show("请输入关键字");
            return;
        }
        // The page size 20 must match the 20 in the last-page test in setSearchResult.
        PoiSearcher.search(isSearchWorld,name, "", mPage, 20, new SearchBaiduPoiEvent());
    }




    private void setSearchResult(DataResponse<List<PoiBean>> response) {
        List<PoiBean> poiList = response.getData();
        // If the field was emptied before the reply arrived, the results are dropped and treated
        // as an empty page.
        if(viewBinding.etSearch.getText().toString().isEmpty()){
            poiList.clear();
        }
        // Example: a reply of 20 items leaves load-more on, while 7 items turns it off. A final
        // page of exactly 20 leaves it on until the next request returns fewer.
        if (poiList.size() < 20) {
            //如果本次请求的 POI 数量小于每页数量，则认为是最后一页
            viewBinding.lvResult.setCanLoad(false);
        } else {
            // 还有更多的 POI
            viewBinding.lvResult.setCanLoad(true);
        }
        // The first reply creates the adapter whatever the page number. After that, page 1
        // replaces the rows and scrolls to the top, and later pages append.
        if (null == mResultAdapter) {
            mResultAdapter = new PoiResultAdapter(this, poiList,true);
            mResultAdapter.setOnSelectPoiListener(this);
            viewBinding.lvResult.setAdapter(mResultAdapter);
        } else {

            if (1 == mPage) {
                mResultAdapter.setData(poiList);
                mResultAdapter.notifyDataSetChanged();
                viewBinding.lvResult.setSelection(0);
            } else if (1 < mPage) {
                mResultAdapter.addData(poiList);
                mResultAdapter.notifyDataSetChanged();
            }
        }
        // The history panel is hidden only once there is at least one result row.
        if (mResultAdapter.getCount() > 0) {
            showSearchResultView();
        }
    }

    /**
     * 显示搜索列表
     */
    private void showSearchResultView() {

        viewBinding.rlHistory.setVisibility(View.GONE);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    protected void initView() {
        // The guard prevents a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Type 1 hides the area selector. Type 0 keeps isSearchWorld false and is the only type
        // the area button can toggle.
        type=getIntent().getIntExtra("type",0);
        if(type==1) {
            viewBinding.tvArea.setText("搜家乡");
            viewBinding.layoutArea.setVisibility(View.GONE);
        }
        else  if(type==2) {
            viewBinding.tvArea.setText("世界");
            isSearchWorld=true;
        }
        else  if(type==3){
            viewBinding.tvArea.setText("中国");
            isSearchWorld=false;
        }
        viewBinding.ivReturn.setOnClickListener(this);
        viewBinding.tvSearch.setOnClickListener(this);
        viewBinding.etSearch.setOnEditorActionListener(this);
        viewBinding.etSearch.addTextChangedListener(this);
        viewBinding.lvResult.setOnLoadMoreListener(this);
        viewBinding.lvResult.setOnItemClickListener(this);
        viewBinding.lvHistory.setOnItemClickListener(this);
        viewBinding.tvClearHistory.setOnClickListener(this);
        viewBinding.ivDelete.setOnClickListener(this);
        viewBinding.btnArea.setOnClickListener(this);
        viewBinding.ivClear.setOnClickListener(this);
        viewBinding.etSearch.requestFocus();
        PublicUtil.openKeyboard(viewBinding.etSearch , SearchActivity.this);
        initData();
    }


    /**
     * Delivered on the main thread so it can update the list views directly; a failed search goes
     * to onNoData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchBaiduPoiEvent(SearchBaiduPoiEvent searchBaiduPoiEvent) {
        if (searchBaiduPoiEvent.success) {
            setSearchResult(searchBaiduPoiEvent.response);
        } else {
            // 获取poi 失败
            onNoData();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (R.id.lv_result == parent.getId()) {
            // The bounds check skips taps that fall outside the adapter's rows. The current query
            // is saved to history whether or not a result was opened.
            if (position < mResultAdapter.getCount()) {
                PoiBean poiBean = mResultAdapter.getData().get(position);
                route(position,poiBean);
            }
            SearchHistoryStore.save(viewBinding.etSearch.getText().toString().trim());
            PublicUtil.closeKeyboard(viewBinding.etSearch, SearchActivity.this);
        } else if(R.id.lv_history==parent.getId()){
            // A tapped history word refills the field, runs a full search with a history save, and
            // closes the keyboard.
            String word=(String)viewBinding.lvHistory.getAdapter().getItem(position);
            if(word!=null&&!word.isEmpty()){
                viewBinding.etSearch.setText(word);
                viewBinding.etSearch.setSelection(word.length());
                search(word);
                PublicUtil.closeKeyboard(viewBinding.etSearch, SearchActivity.this);
            }
        }

    }

    @Override
    public void setPoiStart(PoiBean poi) {

    }

    /**
     * Choosing a result through the adapter's callback opens street view the same way a row tap
     * does.
     */
    @Override
    public void setPoiEnd(PoiBean poi) {
        LogUtils.d("setPoiEnd");
        route(0,poi);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_return:
                finish();
                break;
            case R.id.tv_search:
                search(viewBinding.etSearch.getText().toString().trim());
                break;
            case R.id.iv_delete:
            case R.id.tv_clear_history:
            {

                // Both the delete icon and the clear text open the same non-cancelable
                // confirmation. Confirming empties the store and redraws the history list.
                new ConfirmDialog.Builder(context, "删除提示", "确定要清空历史记录吗？", "确定")
                        .setCancelText("取消")
                        .setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                SearchHistoryStore.clear(null);
                                getHistoryKeyword();
                            }
                            @Override
                            public void onCancel() {
                            }
                        })
                        .setCancelable(false).show(false);

                break;
            }
            case R.id.iv_clear:
            {
                // Clearing the field fires afterTextChanged with empty text, which hides this
                // button and sends no request.
                viewBinding.etSearch.setText("");
                break;
            }

            case R.id.btn_area:
            {
                // The area button only toggles in type 0. Example: the domestic label switches to
                // the global label and sets isSearchWorld true; any other label switches back and
                // sets it false.
                if (type != 0)
                    return;
                if (viewBinding.tvArea.getText().toString().equals("国内")) {
                    viewBinding.tvArea.setText("全球");
                    isSearchWorld = true;
                } else {
                    viewBinding.tvArea.setText("国内");
                    isSearchWorld = false;
                }
            }

            default:
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is trimmed, so a field holding only spaces counts as empty: the clear button
        // stays hidden and no request is sent.
        String text = viewBinding.etSearch.getText().toString().trim();
        if (text.length() > 0) {
            viewBinding.ivClear.setVisibility(View.VISIBLE);
        } else {
            viewBinding.ivClear.setVisibility(View.GONE);

        }

        // Every non-blank edit starts a new page-1 search, so search-as-you-type is the main
        // trigger; the text goes to history only when it is submitted or a result is opened.
        if (text.length() != 0) {
            search(text, false);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregistering here stops late search replies from reaching a destroyed activity's views.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // Search, done or Enter closes the keyboard and saves the trimmed text to history without
        // sending a new request. The results come from the searches afterTextChanged already sent.
        // Returning true consumes the action.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_ACTION_DONE
                || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode())) {
            //隐藏键盘
            PublicUtil.closeKeyboard(viewBinding.etSearch, SearchActivity.this);
            SearchHistoryStore.save(viewBinding.etSearch.getText().toString().trim());
            return true;
        }
        return false;
    }

    @Override
    public void onLoadMore() {
        // The page is incremented before calling search with isLoadMore true, so search keeps it
        // instead of resetting it to 1.
        mPage++;
        search(viewBinding.etSearch.getText().toString().trim(), true);
    }

    @Override
    public void onSearchHistoryDelete(String word) {
        // Removes one word from the store and then redraws the list, which may show the
        // empty-history label.
        SearchHistoryStore.remove(word);
        getHistoryKeyword();
    }
}
