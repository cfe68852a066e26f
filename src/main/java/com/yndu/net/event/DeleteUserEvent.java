/*
 * Immutable outcome of deleting the account: a success flag and a message, both fixed by the
 * constructor.
 */
package com.yndu.net.event;

/**
 * Result of deleting the account (InterfaceManager.LoginInterface.layoutAccount).
 */
public class DeleteUserEvent {

    private final boolean success;
    private final String msg;

    public DeleteUserEvent(boolean success, String msg) {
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
