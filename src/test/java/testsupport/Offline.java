package testsupport;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.ServerSocket;

/** Points the app's API requests at a closed local port while an action runs, so they fail, then back. */
public final class Offline {

    private Offline() {
    }

    public static void during(Runnable action) {
        String base = System.getProperty("api.base.url");
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.setProperty("api.base.url", "http://localhost:" + closedPort);
        try {
            action.run();
        } finally {
            System.setProperty("api.base.url", base);
        }
    }
}
