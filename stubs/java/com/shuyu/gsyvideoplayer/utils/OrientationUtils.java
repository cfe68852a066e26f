/*
 * Stand-in for GSYVideoPlayer's orientation helper (device, not served here), under the name the
 * app calls it by: t() lets go of the activity and the player. The stand-in player does not turn
 * to landscape, so the helper holds nothing and nothing listens to the orientation.
 */
package b3;

import android.app.Activity;

import video.StandardVideoPlayer;

public class i_2 {

    public i_2(Activity activity, StandardVideoPlayer player) {
    }

    public void t() {
    }
}
