/*
 * Contract for the content wrapped by the refresh layout. It is wired to the kernel and any fixed
 * header or footer views, and reports whether it can refresh or load more. It is shifted by the
 * spinner offset, takes touch events and supplies the listener used while the spinner animates.
 */
package app.refresh.api;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * 内容视图接口
 */
public interface RefreshContent {

    @NonNull
    View getView();

    @NonNull
    View getScrollableView();


    void setUpComponent(RefreshKernel kernel, View fixedHeader, View fixedFooter);

    void setScrollListener(ScrollListener listener);

    /**
     * 设置此嵌套范围是否可以滚动
     */
    void setNestedScrollingEnabled(boolean enabled);

    boolean canLoadMore();

    boolean canRefresh();

    /**移动视图 Spinner 表示视图偏移量*/
    void moveSpinner(int spinner, int headerTranslationViewId,int footerTranslationViewId);

    /**消费Touch事件*/
    void handleTouch(MotionEvent e);

    ValueAnimator.AnimatorUpdateListener createScrollAnimator(int animSpinner);
}
