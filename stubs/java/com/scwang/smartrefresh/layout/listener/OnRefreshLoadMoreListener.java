/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served here): the refresh and
 * load-more listener; onRefresh is called when the list is pulled down at its top.
 */
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import app.refresh.api.RefreshLayout;

public interface OnRefreshLoadMoreListener extends OnLoadMoreListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
