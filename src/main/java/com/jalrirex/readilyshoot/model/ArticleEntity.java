/*
 * Serializable data for the home page, holding the channel list, the hot and newest article lists
 * and a paging bar, each exposed through its own getter and setter pair.
 */
package com.jalrirex.readilyshoot.model;

import com.jalrirex.model.Pagebar;
import java.io.Serializable;
import java.util.List;

/**
 * 随手拍首页
 */
public class ArticleEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<ReadilyShootTypeBean> channels;	//频道
	private List<AticleBean> list;	//今日热门
	private List<AticleBean> newArticles;	//最新发布
	private Pagebar pagebar;

	public List<ReadilyShootTypeBean> getChannels() {
		return channels;
	}

	public void setChannels(List<ReadilyShootTypeBean> channels) {
		this.channels = channels;
	}

	public List<AticleBean> getList() {
		return list;
	}

	public void setList(List<AticleBean> list) {
		this.list = list;
	}

	public List<AticleBean> getNewArticles() {
		return newArticles;
	}

	public void setNewArticles(List<AticleBean> newArticles) {
		this.newArticles = newArticles;
	}

	public Pagebar getPagebar() {
		return pagebar;
	}

	public void setPagebar(Pagebar pagebar) {
		this.pagebar = pagebar;
	}
}
