// Stand-in for the Vitamio player (io.vov.vitamio.widget): the video view; no frames are drawn,
// it runs a stand-in MediaPlayer for the URI it is given and passes on its prepared, completion,
// error and info reports; start() before prepared starts playing once prepared.
package io.vov.vitamio.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import io.vov.vitamio.MediaPlayer;

public class VideoView extends View {
    public static final int VIDEO_LAYOUT_ORIGIN = 0;
    public static final int VIDEO_LAYOUT_SCALE = 1;

    private MediaPlayer mMediaPlayer;
    private MediaPlayer.OnPreparedListener mOnPreparedListener;
    private MediaPlayer.OnCompletionListener mOnCompletionListener;
    private MediaPlayer.OnErrorListener mOnErrorListener;
    private MediaPlayer.OnInfoListener mOnInfoListener;
    private Uri mUri;
    private boolean mPrepared;
    private boolean mStartWhenPrepared;
    private int mVideoQuality;
    private long mBufferSize;
    private int mVideoLayout;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
        mOnErrorListener = l;
    }

    /**
     * The info listener is kept but never handed to the player, so buffering start and end reports
     * never arrive; Vitamio's view forwards its player's info reports.
     */
    public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
        mOnInfoListener = l;
    }

    public void setVideoQuality(int quality) {
        mVideoQuality = quality;
    }

    public void setBufferSize(int bufSize) {
        mBufferSize = bufSize;
    }

    /**
     * The aspect ratio is ignored and no size is recomputed, whereas Vitamio resizes the view from
     * the video size, the layout and the ratio.
     */
    public void setVideoLayout(int layout, float aspectRatio) {
        mVideoLayout = layout;
        requestLayout();
    }

    public void setVideoURI(Uri uri) {
        mUri = uri;
        openVideo();
    }

    private void openVideo() {
        release();
        mMediaPlayer = new MediaPlayer(getContext());
        mMediaPlayer.setBufferSize(mBufferSize);
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mPrepared = true;
                if (mOnPreparedListener != null) mOnPreparedListener.onPrepared(mp);
                if (mStartWhenPrepared) start();
            }
        });
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mOnCompletionListener != null) mOnCompletionListener.onCompletion(mp);
            }
        });
        try {
            mMediaPlayer.setDataSource(getContext(), mUri);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            if (mOnErrorListener != null) mOnErrorListener.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private void release() {
        if (mMediaPlayer != null) mMediaPlayer.release();
        mMediaPlayer = null;
        mPrepared = false;
    }

    public void start() {
        if (mPrepared) {
            mMediaPlayer.start();
            mStartWhenPrepared = false;
        } else {
            mStartWhenPrepared = true;
        }
    }

    public void pause() {
        if (mPrepared) mMediaPlayer.pause();
        mStartWhenPrepared = false;
    }

    /** 重新打开当前视频 */
    public void resume() {
        if (mUri != null && !mPrepared) openVideo();
    }

    public void stopPlayback() {
        release();
        mStartWhenPrepared = false;
    }

    public boolean isPlaying() {
        return mPrepared && mMediaPlayer.isPlaying();
    }

    public long getCurrentPosition() {
        return mPrepared ? mMediaPlayer.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return mPrepared ? mMediaPlayer.getDuration() : -1;
    }

    /**
     * This is fixed at 100 once the video is prepared, whereas Vitamio reports how much of the
     * stream is buffered.
     */
    public int getBufferPercentage() {
        return mPrepared ? 100 : 0;
    }
}
