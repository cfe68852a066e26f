/*
 * Stand-in for the video player library's configuration (not served; renderer): remembers which
 * cache manager the app chose.
 */
package cache;

public class CacheFactory {

    private static Class<?> cacheManager;

    public static void setCacheManager(Class<?> manager) {
        cacheManager = manager;
    }

    public static Class<?> getCacheManager() {
        return cacheManager;
    }
}
