package app.refresh.listener;

/**
 * 刷新状态改变监听器
 */
public interface StateListener {
}
