/*
 * Stand-in for AndroidVideoCache's header injector (not served here): the headers to send with a
 * proxied request for the given URL.
 */
package com.danikula.videocache.headers;

import java.util.Map;

public interface HeaderInjector {
    Map<String, String> addHeaders(String url);
}
