/*
 * Stand-in for GSYVideoPlayer's orientation helper (device, not served here): releaseListener()
 * lets go of the activity and the player. The stand-in player does not turn to landscape, so the
 * helper holds nothing and nothing listens to the orientation.
 */
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class OrientationUtils {

    public OrientationUtils(Activity activity, StandardGSYVideoPlayer player) {
    }

    public void releaseListener() {
    }
}
