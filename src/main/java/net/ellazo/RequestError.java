/*
 * Holds a failure's cause (null for server-reported errors), its numeric code and its message.
 * Only the message is exposed.
 */
package net.ellazo;

public class RequestError {

    private Throwable cause;
    private int code;
    private String message;

    public RequestError(Throwable cause, int code, String message) {
        this.cause = cause;
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
