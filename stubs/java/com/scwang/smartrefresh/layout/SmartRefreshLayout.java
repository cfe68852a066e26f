/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served here): a layout around
 * one scrolling list. Dragging the list down at its top and letting go calls onRefresh; dragging it
 * up at its end, or scrolling a RecyclerView to its end, calls onLoadMore.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import app.refresh.api.RefreshLayout;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private final int touchSlop;
    /** How far a drag must go, in px, before letting go refreshes or loads more. */
    private final int triggerDistance;
    private int headerMaxHeight;
    /**
     * Here the pull offset is the finger's travel divided by this rate, so the default of 2 moves
     * the list half as far as the finger. SmartRefreshLayout multiplies by its drag rate instead,
     * and its default is 0.5.
     */
    private float dragRate = 2;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean enableAutoLoadMore = true;
    private boolean enableOverScroll = true;
    private OnRefreshLoadMoreListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private RefreshState state = RefreshState.None;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (60 * getResources().getDisplayMetrics().density);
        headerMaxHeight = triggerDistance * 2;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View content = getContent();
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                    if (dy > 0 && enableAutoLoadMore && !view.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    private View getContent() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        setEnableRefreshing(enable);
        return this;
    }

    public SmartRefreshLayout finishRefresh() {
        if (state == RefreshState.Refreshing) {
            state = RefreshState.None;
        }
        return this;
    }

    public SmartRefreshLayout finishLoadMore() {
        if (state == RefreshState.Loading) {
            state = RefreshState.None;
        }
        return this;
    }

    private void startRefresh() {
        // With no refresh listener, this stub does nothing on release. SmartRefreshLayout still
        // enters the refreshing state and finishes it by itself after a delay.
        if (state == RefreshState.None && enableRefresh && refreshListener != null) {
            state = RefreshState.Refreshing;
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        if (state == RefreshState.None && enableLoadMore && loadMoreListener != null) {
            state = RefreshState.Loading;
            loadMoreListener.onLoadMore(this);
        }
    }

    /** Starts a pull when the list cannot scroll further in the direction of the drag. */
    private boolean startDrag(float dy) {
        View content = getContent();
        if (state != RefreshState.None || content == null) {
            return false;
        }
        if (dy > touchSlop && enableRefresh && !content.canScrollVertically(-1)) {
            state = RefreshState.PullDownToRefresh;
        } else if (dy < -touchSlop && enableLoadMore && !content.canScrollVertically(1)) {
            state = RefreshState.PullUpToLoad;
        }
        return isDragging();
    }

    private boolean isDragging() {
        return state == RefreshState.PullDownToRefresh || state == RefreshState.PullUpToLoad;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !isDragging()) {
            startDrag(event.getY() - downY);
        }
        return isDragging();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (isDragging() || startDrag(dy)) {
                    moveContent(dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                RefreshState pulled = state;
                if (isDragging()) {
                    state = RefreshState.None;
                }
                // The list snaps straight back to its place here. SmartRefreshLayout animates it
                // back and keeps the header open while it refreshes.
                moveContent(0);
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dy) >= triggerDistance) {
                    if (pulled == RefreshState.PullDownToRefresh) {
                        startRefresh();
                    } else if (pulled == RefreshState.PullUpToLoad) {
                        startLoadMore();
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    /** Shows the pull by moving the list with the finger, slowed by the drag rate. */
    private void moveContent(float dy) {
        View content = getContent();
        if (content != null && enableOverScroll) {
            float offset = dy / dragRate;
            content.setTranslationY(Math.max(-headerMaxHeight, Math.min(headerMaxHeight, offset)));
        }
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public RefreshLayout setEnableRefreshing(boolean enableRefresh) {
        this.enableRefresh = enableRefresh;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enableLoadMore) {
        this.enableLoadMore = enableLoadMore;
        return this;
    }

    @Override
    public RefreshLayout setDragRate(float rate) {
        this.dragRate = rate;
        return this;
    }

    @Override
    public RefreshLayout setEnableOverScroll(boolean enable) {
        this.enableOverScroll = enable;
        return this;
    }

    @Override
    public RefreshLayout setHeaderMaxHeight(int maxDragHeight) {
        this.headerMaxHeight = maxDragHeight;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean autoLoadMore) {
        this.enableAutoLoadMore = autoLoadMore;
        return this;
    }
}
