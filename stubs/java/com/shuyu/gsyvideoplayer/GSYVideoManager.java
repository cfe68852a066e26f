/*
 * Stand-in for GSYVideoPlayer's video manager (renderer, not served here): releaseAllVideos()
 * releases every player that is playing.
 */
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoManager {

    public static void releaseAllVideos() {
        StandardGSYVideoPlayer.releaseAll();
    }
}
