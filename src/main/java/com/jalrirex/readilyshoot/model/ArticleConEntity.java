/*
 * Serializable result for one channel's article page: the channel, that page's articles and the
 * paging bar, each set and read through a plain getter and setter pair.
 */
package com.jalrirex.readilyshoot.model;

import com.jalrirex.model.Pagebar;
import java.io.Serializable;
import java.util.List;

/**
 * 频道稿件列表
 */
public class ArticleConEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private ReadilyShootTypeBean channel;	//频道
	private List<AticleBean> list;
	private Pagebar pagebar;

	public ReadilyShootTypeBean getChannel() {
		return channel;
	}

	public void setChannel(ReadilyShootTypeBean channel) {
		this.channel = channel;
	}

	public List<AticleBean> getList() {
		return list;
	}

	public void setList(List<AticleBean> list) {
		this.list = list;
	}

	public Pagebar getPagebar() {
		return pagebar;
	}

	public void setPagebar(Pagebar pagebar) {
		this.pagebar = pagebar;
	}
}
