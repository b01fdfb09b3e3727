package com.jalrirex.model;

import java.io.Serializable;
import java.util.List;

/**
 * 活动摇房间
 */
public class RoomInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String fc_name;	//房间名
	public String fc_info;	//规则
	public String fc_bgimage;	//背景图
	public String fc_isauth;	//1:需要认证
	public int fc_ispay;	//每次消耗金币
	public String sound_now;	//当前进入音效ID
	public List<TvSound> sound_start;	//进入音效
	public List<TvSound> sound_end;	//结果音效

}
