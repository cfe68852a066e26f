/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served here): how a header or
 * footer moves with the content. The app names the type only (no header or footer here), so it
 * has no styles.
 */
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
}
