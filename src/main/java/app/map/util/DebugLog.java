/*
 * Sends error messages to Android's Log only when enabled, which starts false; a null tag or
 * message is dropped.
 */
package app.map.util;

import android.util.Log;

public class DebugLog {
    private static boolean enabled = false;

    public static void logError(String tag, String message) {
        if (tag == null || message == null) return;
        if (!enabled) return;
        Log.e(tag, message);
    }
}
