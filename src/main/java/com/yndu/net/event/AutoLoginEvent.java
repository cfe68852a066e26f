package com.yndu.net.event;

/**
 * Result of a login with an account (InterfaceManager.LoginInterface.registerLogin).
 */
public class AutoLoginEvent {

    private final boolean success;
    private final String msg;

    public AutoLoginEvent(boolean success, String msg) {
        this.success = success;
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
