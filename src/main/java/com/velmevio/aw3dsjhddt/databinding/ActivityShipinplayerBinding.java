/*
 * Holds the single video player view of the player layout, found by id when the binding is built,
 * so the screen can drive playback through it.
 */
package com.velmevio.aw3dsjhddt.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velmevio.aw3dsjhddt.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/** Binding of activity_shipinplayer: the views its screen reads. */
public abstract class ActivityShipinplayerBinding extends ViewDataBinding {
    public final StandardGSYVideoPlayer videoPlayer;

    protected ActivityShipinplayerBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        // The element with id video_player must be a StandardGSYVideoPlayer or a subclass, or this
        // assignment throws ClassCastException.
        videoPlayer = root.findViewById(R.id.video_player);
    }
}
