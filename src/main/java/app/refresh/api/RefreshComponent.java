/*
 * Contract for a header or footer placed in a refresh layout. It exposes its view, its spinner
 * style and whether it supports horizontal drag. It receives callbacks as the layout initializes
 * it, drags it, releases it, starts it and finishes it. Because it extends StateListener, an
 * implementation also hears the layout's state changes. The callback methods are restricted to the
 * library and subclasses, so app code implements them but is not meant to call them;
 * setPrimaryColors is the public way to theme a component.
 */
package app.refresh.api;

import static androidx.annotation.RestrictTo.Scope.LIBRARY;
import static androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP;
import static androidx.annotation.RestrictTo.Scope.SUBCLASSES;

import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

import app.refresh.listener.StateListener;

/**
 * 组件接口
 */
public interface RefreshComponent extends StateListener {

    @NonNull
    View getView();

    //<editor-fold desc="停靠风格">

    /**
     * 当前 刷新/加载更多 组件的样式
     */
    @NonNull
    SpinnerStyle getSpinnerStyle();

    //</editor-fold>

    //<editor-fold desc="水平拖动">

    /**
     * 是否支持水平拖动
     */
    boolean isSupportHorizontalDrag();

    //</editor-fold>

    //<editor-fold desc="事件回调">
    /**
     * 组件释放了
     */
    @RestrictTo({LIBRARY, LIBRARY_GROUP, SUBCLASSES})
    void onReleased(boolean isDrag,float percent, int movePages, int minHeight, int maxDragHeight);

    /**
     * 刷新控制器初始化了
     */
    @RestrictTo({LIBRARY, LIBRARY_GROUP, SUBCLASSES})
    void onInitialized(@NonNull RefreshLayout layout, int minHeight, int maxDragHeight);

    /**
     * 组件被拖动了
     */
    @RestrictTo({LIBRARY, LIBRARY_GROUP, SUBCLASSES})
    void onPulling(float percent, int minHeight, int maxDragHeight);

    /**
     * 越界回弹开始复位，移动复位中 minHeight高度 -> 0
     */
    @RestrictTo({LIBRARY, LIBRARY_GROUP, SUBCLASSES})
    void onStartAnimator(@NonNull RefreshKernel kernel, int minHeight, int maxDragHeight);

    /**
     * 组件开始
     */
    @RestrictTo({LIBRARY, LIBRARY_GROUP, SUBCLASSES})
    void onStarted(@NonNull RefreshLayout layout, int minHeight, int maxDragHeight);

    /**
     * 刷新完成
     */
    @RestrictTo({LIBRARY, LIBRARY_GROUP, SUBCLASSES})
    int onFinish(@NonNull RefreshLayout layout, boolean success);

    //</editor-fold>

    //<editor-fold desc="主题颜色">

    /**
     * 设置 主题颜色
     */
    void setPrimaryColors(@ColorInt int... colors);

     //</editor-fold>
}
