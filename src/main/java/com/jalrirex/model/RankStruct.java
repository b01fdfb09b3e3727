/*
 * Serializable leaderboard: the caller's own RankItemStruct plus the ranked list, both as public
 * fields.
 */
package com.jalrirex.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 排行榜
 */
public class RankStruct implements Serializable {

	private static final long serialVersionUID = 1L;

	public RankItemStruct myRankStruct;	//我的排名
	public ArrayList<RankItemStruct> rankList;

}
