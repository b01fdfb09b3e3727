/*
 * Sorts files by lowercased name suffix: .mp4 counts as video, and .png, jpg or jpeg count as
 * image. A null name or file always gives false, and each File overload only checks its name.
 */
package com.norridex.airclient;

import java.io.File;

public class FileUtils {
    public static boolean isVideo(String filename) {
        if (filename == null) {
            return false;
        }

        // For example, Clip.MP4 lowercases to clip.mp4 and matches, while clip.mkv does not.
        return filename.toLowerCase().endsWith(".mp4");
    }

    public static boolean isVideo(File file) {
        if (file == null) {
            return false;
        }

        return isVideo(file.getName());
    }

    public static boolean isImage(String filename) {
        boolean result = false;

        if (filename != null) {
            String lc = filename.toLowerCase();
            // jpg and jpeg are checked without a leading dot, so Photo.JPEG becomes photo.jpeg and
            // matches.
            if (lc.endsWith(".png") || lc.endsWith("jpg") || lc.endsWith("jpeg")) {
                result = true;
            }
        }
        return result;
    }

    public static boolean isImage(File file) {
        if (file == null) {
            return false;
        }

        return isImage(file.getName());
    }
}
