/*
 * Stand-in for ijkplayer's media-player interface (renderer, not served here), under the name the
 * app's ProxyCache contract uses; the stand-in player plays through the platform MediaPlayer.
 */
package tv.danmaku.ijk.media.player;

public interface b_2 {
}
