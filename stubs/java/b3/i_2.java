/*
 * Stand-in for GSYVideoPlayer's orientation helper (device, not served here), under the name the
 * app calls it by: it holds the activity and the player, and t() lets go of them. The stand-in
 * player does not turn to landscape, so nothing listens to the orientation.
 */
package b3;

import android.app.Activity;

import video.StandardVideoPlayer;

public class i_2 {
    private Activity activity;
    private StandardVideoPlayer player;

    public i_2(Activity activity, StandardVideoPlayer player) {
        this.activity = activity;
        this.player = player;
    }

    public void t() {
        activity = null;
        player = null;
    }
}
