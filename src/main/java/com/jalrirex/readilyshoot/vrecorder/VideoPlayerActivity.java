/*
 * Plays one video, named by the path extra, in a VideoView with standard media controls. Playback
 * starts from the prepared callback and a playback error shows a toast. Leaving the page pauses
 * playback, and destroying it releases the player.
 */
package com.jalrirex.readilyshoot.vrecorder;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.jalrirex.readilyshoot.BaseActivityReadilyshoot;
import com.zgtv.app.R;

/**
 * 播放"path"指定的视频（本地路径或网络地址），准备好后自动开始，播完停在最后一帧。
 */
public class VideoPlayerActivity extends BaseActivityReadilyshoot {

    private VideoView mVideoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        pageName = "随手拍视频播放";
        initTitle();
        titleTv.setText("视频");
        titleRightTv.setVisibility(View.GONE);

        String path = getIntent().getStringExtra("path");
        // A missing or empty path finishes the page before mVideoView is assigned, which is why
        // onPause and onDestroy check for null.
        if (path == null || path.length() == 0) {
            showToast("视频地址为空");
            finish();
            return;
        }
        mVideoView = (VideoView) findViewById(R.id.video_view);
        mVideoView.setMediaController(new MediaController(this));
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mVideoView.start();
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                showToast("视频播放失败");
                // Returning true marks the error as handled, so VideoView skips its own error
                // dialog.
                return true;
            }
        });
        // Set last, after the listeners, so preparation cannot complete before onPrepared is in
        // place.
        mVideoView.setVideoPath(path);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null && mVideoView.isPlaying()) {
            mVideoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }
        super.onDestroy();
    }
}
