/*
 * Stand-in for the video player library's ExoPlayer manager (not served; renderer): the type the
 * app names when it picks its player.
 */
package tv.danmaku.ijk.media.exo2;

public class Exo2PlayerManager {
}
