/*
 * Stand-in for the video player library's configuration (not served; renderer): the app picks its
 * cache manager here; the stand-in player always plays through the platform MediaPlayer, so
 * there is nothing to keep.
 */
package com.shuyu.gsyvideoplayer.cache;

public class CacheFactory {

    public static void setCacheManager(Class<?> manager) {
    }
}
