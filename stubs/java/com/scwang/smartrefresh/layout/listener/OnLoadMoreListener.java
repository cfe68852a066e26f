/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served here): called when the
 * list reaches its end or is pulled up there.
 */
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import app.refresh.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
