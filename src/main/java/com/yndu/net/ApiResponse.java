package com.yndu.net;

/**
 * The envelope of every server reply: a code (200 is success) and a message.
 */
public class ApiResponse {

    public static final int SUCCESS = 200;

    private int code;
    private String message;

    public boolean success() {
        return code == SUCCESS;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
