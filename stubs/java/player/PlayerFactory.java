/*
 * Stand-in for the video player library's configuration (not served; renderer): remembers which
 * player manager the app chose.
 */
package player;

public class PlayerFactory {

    private static Class<?> playManager;

    public static void setPlayManager(Class<?> manager) {
        playManager = manager;
    }

    public static Class<?> getPlayManager() {
        return playManager;
    }
}
