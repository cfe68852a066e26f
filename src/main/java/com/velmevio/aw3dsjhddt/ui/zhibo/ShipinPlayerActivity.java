/*
 * Plays one video full-screen in a video player view. start puts the VideoSourceVO in a Bundle
 * under "video", and initView reads it back with the same key before setting up the player with
 * the URL, title and a Glide-loaded cover. The player begins playing at once. It pauses and
 * resumes with the activity and releases every video and the orientation listener on destroy.
 */
package com.velmevio.aw3dsjhddt.ui.zhibo;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.velmevio.aw3dsjhddt.R;
import com.velmevio.aw3dsjhddt.base.BaseActivity;
import com.velmevio.aw3dsjhddt.databinding.ActivityShipinplayerBinding;
import com.yndu.net.common.vo.VideoSourceVO;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

public class ShipinPlayerActivity extends BaseActivity<ActivityShipinplayerBinding>{

    VideoSourceVO video;

    OrientationUtils orientationUtils;


    public static void start(VideoSourceVO video) {
        Bundle bundle = new Bundle();
        // The key must match the one read in initView, or video is null and initPlayer fails.
        bundle.putParcelable("video", video);
        ActivityUtils.startActivity(bundle, ShipinPlayerActivity.class);
    }

    @Override
    protected void initView() {
        super.initView();

        video = getIntent().getParcelableExtra("video");

        initPlayer();
    }

    // 初始化播放器
    private void initPlayer() {
        viewBinding.videoPlayer.setUp(video.getVideoUrl(), false, video.getTitle());
        /**
         * 加载视频封面
         */
        ImageView thumb = new ImageView(this);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context)
                .load(video.getThumbUrl())
                .into(thumb);
        // The cover is shown by the player until playback draws frames.
        viewBinding.videoPlayer.setThumbImageView(thumb);
        viewBinding.videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        viewBinding.videoPlayer.getBackButton().setVisibility(View.VISIBLE);
        orientationUtils = new OrientationUtils(this, viewBinding.videoPlayer);
        // 全屏按键直接关闭页面
        viewBinding.videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewBinding.videoPlayer.setIsTouchWiget(false);
        viewBinding.videoPlayer.getBackButton().setOnClickListener(v->{
            onBackPressed();
        });

        // OrientationUtils is made just above, before this is enabled.
        viewBinding.videoPlayer.setNeedOrientationUtils(true);
        viewBinding.videoPlayer.startPlayLogic();
        //开始自动播放
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_shipinplayer;
    }

    @Override
    public void onBackPressed() {
        // Clearing the callback first means no player events reach this activity while it closes.
        viewBinding.videoPlayer.setVideoAllCallBack(null);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // 关闭整个视频播放播放器
        GSYVideoManager.releaseAllVideos();
        // 屏幕方向监听器取消
        if (orientationUtils != null){
            orientationUtils.releaseListener();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Pausing before super and resuming after super keep playback in step with the activity
        // being visible.
        viewBinding.videoPlayer.onVideoPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        viewBinding.videoPlayer.onVideoResume();
    }
}
