/*
 * Stand-in for ijkplayer's media-player interface (renderer, not served here), the type the app's
 * ProxyCache contract names; the stand-in player plays through the platform MediaPlayer.
 */
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {
}
