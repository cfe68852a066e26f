/*
 * Stand-in for GSYVideoPlayer's video manager (renderer, not served here), under the name the app
 * calls it by: X() releases every player that is playing.
 */
package s2;

import video.StandardVideoPlayer;

public class c_2 {

    public static void X() {
        StandardVideoPlayer.releaseAll();
    }
}
