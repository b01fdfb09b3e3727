/*
 * Wraps the list that FloorView iterates; a null list counts as zero floors, so FloorView's loop
 * then never calls get.
 */
package com.jalrirex.floorview.view;

import com.jalrirex.floorview.Comments;

import java.util.List;

/**
 * 被引用的楼层，按楼层顺序（最早的在前）
 */
public class SubComments {

	private List<Comments> list;

	public SubComments(List<Comments> list) {
		this.list = list;
	}

	public int getSubFloorNum() {
		return list == null ? 0 : list.size();
	}

	public Comments get(int index) {
		return list.get(index);
	}
}
