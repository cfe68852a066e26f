package com.yndu.net.event;

/**
 * Posted when the server rejects the token a request carried.
 */
public class TokenEvent {
}
