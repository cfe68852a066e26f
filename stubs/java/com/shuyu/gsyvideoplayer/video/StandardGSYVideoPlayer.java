/*
 * Stand-in for the video player view of GSYVideoPlayer (a renderer, not served here): a frame with
 * a surface, a thumbnail, a title, a back and a fullscreen button, playing its URL through the
 * platform MediaPlayer. Only the members the app calls, and the state the player reports.
 */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class StandardGSYVideoPlayer extends FrameLayout implements SurfaceHolder.Callback {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSE = 5;
    public static final int STATE_COMPLETE = 6;
    public static final int STATE_ERROR = 7;

    /** Players with a media player, so that GSYVideoManager.releaseAllVideos() can release them all. */
    private static final List<StandardGSYVideoPlayer> ACTIVE = new ArrayList<>();

    private final FrameLayout thumbContainer;
    private final TextView titleView;
    private final ImageView backButton;
    private final ImageView fullscreenButton;
    private final SurfaceView surfaceView;
    private MediaPlayer mediaPlayer;
    /** The surface once it exists; the picture goes there. */
    private SurfaceHolder surfaceHolder;
    private String url;
    private int state = STATE_NORMAL;

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        thumbContainer = new FrameLayout(context);
        addView(thumbContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        addView(backButton, new LayoutParams(size, size, Gravity.TOP | Gravity.START));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setVisibility(GONE);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, size, Gravity.TOP | Gravity.START);
        titleParams.leftMargin = size;
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        addView(titleView, titleParams);
        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        addView(fullscreenButton, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.END));
    }

    /**
     * cacheWithPlay is ignored, and the URL is always streamed directly. GSYVideoPlayer plays
     * through its caching proxy when this is true.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        titleView.setText(title);
        return true;
    }

    public void setThumbImageView(View view) {
        thumbContainer.removeAllViews();
        thumbContainer.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    /** The stand-in has no touch gestures (volume, brightness, seek) to switch. */
    public void setIsTouchWiget(boolean touchWidget) {
    }

    /** The stand-in does not turn to landscape. */
    public void setNeedOrientationUtils(boolean needOrientationUtils) {
    }

    /** The app passes no callback (null), so the stand-in keeps none. */
    public void setVideoAllCallBack(Object callBack) {
    }

    public String getUrl() {
        return url;
    }

    public int getCurrentState() {
        return state;
    }

    /** Prepares the URL asynchronously and starts playing once it is ready. */
    public void startPlayLogic() {
        release();
        // Each view gets its own MediaPlayer here, so several views can play at once.
        // GSYVideoPlayer plays through one shared manager, so starting a video there stops the one
        // before.
        mediaPlayer = new MediaPlayer();
        ACTIVE.add(this);
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE).build());
        if (surfaceHolder != null) {
            mediaPlayer.setDisplay(surfaceHolder);
        }
        mediaPlayer.setOnPreparedListener(mp -> {
            thumbContainer.setVisibility(GONE);
            mp.start();
            state = STATE_PLAYING;
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            state = STATE_COMPLETE;
            thumbContainer.setVisibility(VISIBLE);
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            onError();
            return true;
        });
        try {
            mediaPlayer.setDataSource(getContext(), android.net.Uri.parse(url));
            state = STATE_PREPARING;
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            onError();
        }
    }

    private void onError() {
        state = STATE_ERROR;
        thumbContainer.setVisibility(VISIBLE);
    }

    public void onVideoPause() {
        if (mediaPlayer != null && state == STATE_PLAYING) {
            mediaPlayer.pause();
            state = STATE_PAUSE;
        }
    }

    public void onVideoResume() {
        if (mediaPlayer != null && state == STATE_PAUSE) {
            mediaPlayer.start();
            state = STATE_PLAYING;
        }
    }

    /** Stops and frees the media player; the view shows its thumbnail again. */
    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        ACTIVE.remove(this);
        state = STATE_NORMAL;
        thumbContainer.setVisibility(VISIBLE);
    }

    public static void releaseAll() {
        for (StandardGSYVideoPlayer player : new ArrayList<>(ACTIVE)) {
            player.release();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }
}
