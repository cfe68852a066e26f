package app.refresh.api;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 全局Header生成器
 */
public interface HeaderCreator{
    /**
     * 生成Header
     * @param context 上下文
     * @param layout 布局
     * @return Header
     */
    @NonNull
    RefreshHeader createHeader(@NonNull Context context, @NonNull RefreshLayout layout);
}
