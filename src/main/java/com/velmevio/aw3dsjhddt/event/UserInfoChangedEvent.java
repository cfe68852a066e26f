package com.velmevio.aw3dsjhddt.event;

/**
 * Posted on EventBus when the logged-in user changed (logout), so screens re-read CacheUtils.
 */
public class UserInfoChangedEvent {
}
