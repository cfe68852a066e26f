/*
 * Finds a local port that can be bound right now, scanning upward from a start port. A port counts
 * as free only if probe sockets bind on loopback, on all interfaces and on the host's own address,
 * and each probe is closed at once, so another process may still take the port first.
 */
package app.map.util;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

public class PortFinder {

    private static void bindSocket(String ip, int port) throws IOException {
        Socket socket = new Socket();
        try {
            socket.bind(new InetSocketAddress(ip, port));
        } finally {
            socket.close();
        }
    }

    public static int findAvailablePort(int startPort) {
        int port = startPort;
        while (port <= 65535) {

            if (isPortAvailable(port)) {
                return port;
            }
            port++;
        }

        // If no port up to 65535 is free, or the start is above 65535, the start port is returned
        // unchanged.
        return startPort;
    }

    private static boolean isPortAvailable(int port) {
        try {
            bindSocket("127.0.0.1", port);
            bindSocket("0.0.0.0", port);
            // getLocalHost can throw UnknownHostException, which is an IOException, and that marks
            // the port as unavailable.
            String localIp = InetAddress.getLocalHost().getHostAddress();
            if (!NetworkAddressUtils.isInvalid(localIp)) {
                bindSocket(localIp, port);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
