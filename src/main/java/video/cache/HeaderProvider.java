/*
 * Gives the video cache proxy the same shared static header map for every request, ignoring the
 * URL. Anything put into headers is sent.
 */
package video.cache;

import java.util.HashMap;
import java.util.Map;

public class HeaderProvider implements com.danikula.videocache.headers.HeaderInjector {

    public static final Map<String, String> headers = new HashMap<>();

    @Override
    public Map<String, String> addHeaders(String url) {
        Map<String, String> map = headers;
        // Logs the header count on every proxied request.
        app.map.util.DebugLog.logError("HeaderProvider", "****** proxy addHeaders ****** " + map.size());
        return map;
    }

}
