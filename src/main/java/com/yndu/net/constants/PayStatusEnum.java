package com.yndu.net.constants;

/**
 * State of an order on the server.
 */
public enum PayStatusEnum {
    PENDING, PAID, CLOSED, REFUNDED
}
