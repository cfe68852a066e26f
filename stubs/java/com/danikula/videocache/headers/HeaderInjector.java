/*
 * Stand-in for the video cache proxy's header source (not served here): the headers to send with a
 * proxied request for the given URL.
 */
package proxy;

import java.util.Map;

public interface HeaderSource {
    Map<String, String> addHeaders(String url);
}
