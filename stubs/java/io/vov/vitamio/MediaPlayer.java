// Stand-in for the Vitamio player (io.vov.vitamio): decoding is a device's work, so this player
// keeps the source and a playback clock: prepare reports prepared, playing runs the clock for
// the media length (system property "video.duration", ms, default 60000) and then reports
// completion; the frame size comes from "video.size" (WxH, default 1280x720). Callbacks run on
// the main thread.
package io.vov.vitamio;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;

public class MediaPlayer {
    public static final int MEDIA_ERROR_UNKNOWN = 1;
    public static final int MEDIA_INFO_BUFFERING_START = 701;
    public static final int MEDIA_INFO_BUFFERING_END = 702;
    public static final int VIDEOQUALITY_HIGH = 16;

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }

    public interface OnErrorListener {
        boolean onError(MediaPlayer mp, int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(MediaPlayer mp, int what, int extra);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private String source;
    private boolean prepared;
    private boolean playing;
    private long position;
    private long startedAt;
    private long bufferSize;
    private boolean screenOnWhilePlaying;
    private final int duration = Integer.getInteger("video.duration", 60000);
    private final String[] size = System.getProperty("video.size", "1280x720").split("x");

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            position = duration;
            playing = false;
            if (onCompletionListener != null) onCompletionListener.onCompletion(MediaPlayer.this);
        }
    };

    public MediaPlayer(Context context) {
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        onCompletionListener = l;
    }

    /**
     * The error listener is stored, but nothing calls it, so this player reports no errors;
     * Vitamio calls it when a source fails to open or decode.
     */
    public void setOnErrorListener(OnErrorListener l) {
        onErrorListener = l;
    }

    public void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        if (path == null || path.isEmpty()) throw new IllegalArgumentException("empty data source");
        source = path;
    }

    public void setDataSource(Context context, Uri uri) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        setDataSource(uri == null ? null : uri.toString());
    }

    public void prepare() throws IOException, IllegalStateException {
        if (source == null) throw new IllegalStateException("no data source");
        prepared = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onPreparedListener != null) onPreparedListener.onPrepared(MediaPlayer.this);
            }
        });
    }

    public void prepareAsync() throws IllegalStateException {
        try {
            prepare();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void start() throws IllegalStateException {
        if (!prepared || playing) return;
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        handler.postDelayed(completion, Math.max(0, duration - position));
    }

    public void pause() throws IllegalStateException {
        if (!playing) return;
        position = getCurrentPosition();
        playing = false;
        handler.removeCallbacks(completion);
    }

    public void stop() throws IllegalStateException {
        pause();
        prepared = false;
        position = 0;
    }

    public void reset() {
        stop();
        source = null;
    }

    public void release() {
        reset();
        onPreparedListener = null;
        onCompletionListener = null;
        onErrorListener = null;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void seekTo(long msec) throws IllegalStateException {
        boolean wasPlaying = playing;
        pause();
        position = Math.max(0, Math.min(msec, duration));
        if (wasPlaying) start();
    }

    public long getCurrentPosition() {
        return playing ? Math.min(duration, position + SystemClock.uptimeMillis() - startedAt) : position;
    }

    public long getDuration() {
        return prepared ? duration : 0;
    }

    public int getVideoWidth() {
        return Integer.parseInt(size[0].trim());
    }

    public int getVideoHeight() {
        return Integer.parseInt(size[1].trim());
    }

    /**
     * The buffer size and the screen-on flag are only stored, and nothing reads them; Vitamio uses
     * them for its network buffer and to keep the screen on during playback.
     */
    public void setBufferSize(long bufSize) {
        bufferSize = bufSize;
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        screenOnWhilePlaying = screenOn;
    }
}
