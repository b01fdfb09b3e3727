/*
 * Response payload wrapping a list of LiveItemStruct children. The getter hands back the stored
 * list itself, which is null until setChildren runs.
 */
package com.jalrirex.model.response;

import com.jalrirex.model.LiveItemStruct;
import java.io.Serializable;
import java.util.List;

/**
 * 路况列表
 */
public class RoadInfoData implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<LiveItemStruct> children;

	public List<LiveItemStruct> getChildren() {
		return children;
	}

	public void setChildren(List<LiveItemStruct> children) {
		this.children = children;
	}
}
