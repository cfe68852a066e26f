/*
 * Stand-in for the video player library's configuration (not served; renderer): the app picks its
 * picture scaling here; the stand-in player always plays through the platform MediaPlayer, so
 * there is nothing to keep.
 */
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {
    /** Stretches the picture over the whole player. */
    public static final int SCREEN_MATCH_FULL = -4;

    public static void setShowType(int type) {
    }
}
