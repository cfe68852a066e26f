/*
 * Control surface for the layout's state and movement. Through it callers reach the layout and
 * content, set or reset the refresh state, change the header height and component offsets, and
 * animate the spinner. They can also enable refreshing, attach components and end a component's
 * refresh. Every method except the two getters and animateSpinner returns the kernel, so calls can
 * be chained.
 */
package app.refresh.api;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * 内核接口-用于控制Layout的状态与动作
 */
public interface RefreshKernel {

    @NonNull
    RefreshLayout getRefreshLayout();

    @NonNull
    RefreshContent getRefreshContent();


    RefreshKernel setState(@NonNull RefreshState state);

    RefreshKernel resetState();

    /**
     * 设置高度
     */
    RefreshKernel setHeaderHeight(int minHeight);

    RefreshKernel animateHeight(int height, boolean animate);

    RefreshKernel setComponentOffset(@NonNull RefreshComponent component, int moveOffset2End);


    ValueAnimator animateSpinner(int animSpinner);

    /**
     * 设置允许刷新
     */
    RefreshKernel setEnableRefresh(boolean enable);

    /**
     * 附加组件
     */
    RefreshKernel attachComponent(@NonNull RefreshComponent component, boolean fixedHeader);

    /**
     * 结束组件的刷新
     */
    RefreshKernel finishComponent(@NonNull RefreshComponent component, boolean success);
}
