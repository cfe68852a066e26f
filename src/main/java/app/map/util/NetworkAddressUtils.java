package app.map.util;

import android.text.TextUtils;

/**
 * 本机网络地址判断
 */
public class NetworkAddressUtils {

    /**
     * An address is invalid for binding a local server when it is empty, the wildcard, a loopback
     * address or a name rather than a numeric address.
     */
    public static boolean isInvalid(String ip) {
        if (TextUtils.isEmpty(ip)) {
            return true;
        }
        String address = ip.trim();
        if (address.equals("0.0.0.0") || address.equals("::") || address.startsWith("127.")
                || address.equals("::1") || address.equals("0:0:0:0:0:0:0:1")) {
            return true;
        }
        return !address.matches("[0-9.]+") && !address.contains(":");
    }
}
