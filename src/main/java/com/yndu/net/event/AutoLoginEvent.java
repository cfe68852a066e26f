package com.yndu.net.event;

/**
 * Result of a login with an account (InterfaceManager.LoginInterface.registerLogin).
 */
public class AutoLoginEvent {

    private final boolean success;

    public AutoLoginEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
