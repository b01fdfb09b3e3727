/*
 * Process-wide list of selected attachments shared between pages through a static field.
 */
package com.jalrirex.readilyshoot.img.utils;

import com.jalrirex.readilyshoot.model.FileItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前选中的图片，浏览页与编辑页共用同一个列表
 */
public class Bimp {
	/**
	 * Lives as long as the process. Nothing here clears it, so callers must reset it between
	 * sessions.
	 */
	public static List<FileItem> tempSelectBitmap = new ArrayList<FileItem>();
}
