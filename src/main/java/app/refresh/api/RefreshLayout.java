/*
 * Public settings of the refresh layout; every setter returns the layout, so options such as drag
 * rate, over-scroll and auto load-more can be chained.
 */
package app.refresh.api;

import android.view.ViewGroup;

import androidx.annotation.FloatRange;

/**
 * 刷新布局接口
 */
public interface RefreshLayout {

    ViewGroup getLayout();


    //<editor-fold desc="允许操作">

    RefreshLayout setEnableRefreshing(boolean enableRefresh);

    RefreshLayout setEnableLoadMore(boolean enableLoadMore);

    //</editor-fold>


    RefreshLayout setDragRate(@FloatRange(from = 1,to = 100) float rate);

    RefreshLayout setEnableOverScroll(boolean enable);

    RefreshLayout setHeaderMaxHeight(int maxDragHeight);

    RefreshLayout setEnableAutoLoadMore(boolean autoLoadMore);
}
