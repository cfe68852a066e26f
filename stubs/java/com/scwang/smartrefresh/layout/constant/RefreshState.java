/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served here): the states the
 * refresh layout passes through.
 */
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None,
    PullDownToRefresh,
    PullUpToLoad,
    Refreshing,
    Loading
}
