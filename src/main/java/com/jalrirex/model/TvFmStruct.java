/*
 * Serializable holder of two public TvInfo lists, tvList and fmList, set and read directly.
 */
package com.jalrirex.model;

import com.evnoto.util.ObjTool;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 电视 电台
 */
public class TvFmStruct implements Serializable {

	private static final long serialVersionUID = 1L;

	public ArrayList<TvInfo> tvList;
	public ArrayList<TvInfo> fmList;


	/**
	 * Short-circuits: if tvList passes ObjTool.isNotNull, fmList is not checked at all.
	 */
	public boolean isNotNull() {
		return ObjTool.isNotNull(tvList) || ObjTool.isNotNull(fmList);
	}
}
