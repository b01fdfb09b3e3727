package com.jalrirex.model;

import java.io.Serializable;

/**
 * 排行
 */
public class RankItemStruct implements Serializable {

	private static final long serialVersionUID = 1L;

	public String rank;	//名次
	public String fu_name;	//用户名
	public String fum_gold_total;	//金币总数
	public String fum_gold;	//当前金币
	public String fum_gold_this_week;	//本周金币
	public String isSelf;	//1:自己

}
