// Stand-in for the yixia video SDK (com.yixia.weibo.sdk): its FFmpeg thumbnail capture, done
// with the platform's MediaMetadataRetriever (frame at the given second, saved as JPEG).
package com.yixia.weibo.sdk;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class FFMpegUtils {

    public static boolean captureThumbnails(String videoPath, String outputPath, int time) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            Bitmap frame = retriever.getFrameAtTime(time * 1000000L);
            if (frame == null) return false;
            try (OutputStream out = new FileOutputStream(outputPath)) {
                return frame.compress(Bitmap.CompressFormat.JPEG, 85, out);
            }
        } catch (RuntimeException | IOException e) {
            return false;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
