package com.velmevio.aw3dsjhddt.event;

/**
 * A reply posted on the event bus: whether the request succeeded and its text.
 */
public class BaseMessageEvent {
    public boolean success;
    public String result;
}
