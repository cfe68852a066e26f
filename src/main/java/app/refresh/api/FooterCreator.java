package app.refresh.api;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 全局Footer生成器
 */
public interface FooterCreator{
    /**
     * 生成Footer
     * @param context 上下文
     * @param layout 布局
     * @return Footer
     */
    @NonNull
    RefreshFooter createFooter(@NonNull Context context, @NonNull RefreshLayout layout);
}
