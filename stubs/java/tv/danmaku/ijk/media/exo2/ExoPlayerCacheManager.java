/*
 * Stand-in for the video player library's ExoPlayer cache manager (not served; renderer): the type
 * the app names when it picks its cache.
 */
package tv.danmaku.ijk.media.exo2;

public class ExoPlayerCacheManager {
}
