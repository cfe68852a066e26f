/*
 * Footer component that can also be told there is no more data.
 */
package app.refresh.api;

public interface RefreshFooter extends RefreshComponent {
    /** 是否在没有新数据以后的操作 */
    boolean setNoMoreData(boolean noMoreData);
}
