/*
 * Stand-in for the video player library's configuration (not served; renderer): the app picks its
 * player manager here; the stand-in player always plays through the platform MediaPlayer, so
 * there is nothing to keep.
 */
package com.shuyu.gsyvideoplayer.player;

public class PlayerFactory {

    public static void setPlayManager(Class<?> manager) {
    }
}
