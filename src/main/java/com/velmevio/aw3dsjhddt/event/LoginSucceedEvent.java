package com.velmevio.aw3dsjhddt.event;

/**
 * Posted on EventBus after the login screen has logged in and saved the login data.
 */
public class LoginSucceedEvent {
}
