/*
 * Treats a path as a video when the text after its last dot is one of a fixed list of extensions,
 * compared case-insensitively.
 */
package com.jalrirex.readilyshoot.common;

import java.util.Arrays;
import java.util.List;

/**
 * 按文件扩展名判断媒体类型
 */
public class MediaFile {

	private static final List<String> VIDEO_EXTS = Arrays.asList(
			"mp4", "m4v", "3gp", "3gpp", "3g2", "wmv", "asf", "avi", "mkv", "mov", "flv", "ts", "webm", "mpg", "mpeg");

	public static boolean isVideoFileType(String path) {
		if (path == null) {
			return false;
		}
		int dot = path.lastIndexOf('.');
		// "clip.MP4" lowercases to "mp4" and matches. A path with no dot, or "dir.v/file" whose
		// suffix is "v/file", does not.
		return dot >= 0 && VIDEO_EXTS.contains(path.substring(dot + 1).toLowerCase());
	}
}
