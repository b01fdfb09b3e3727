/*
 * Reads and writes the user's channel setup in the local database through ChannelDao. Rows with
 * isSelected "1" become one group of selected channels, and rows with "0" are grouped by
 * channel_id into candidate groups. Saving writes a group's channels back, with each list position
 * stored as its order. Access goes through getManage, which creates one shared instance on first
 * call; the DAO is built from that first helper's context.
 */
package com.jalrirex.model;

import android.database.SQLException;

import com.jalrirex.model.RssInfo.RssChannelEntity;
import com.jalrirex.util.db.ChannelDao;
import com.jalrirex.util.db.SQLHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChannelManage {
	public static RssInfo.RssChannelEntity rssChannelEntity;
	/**
	 * Rebuilt from scratch on every getOtherChannel call and also returned from it, so callers
	 * share this list object until the next call replaces it.
	 */
	public static List<RssChannelEntity> defaultOtherChannels;
	public static ChannelManage channelManage;
	/** 判断数据库中是否存在用户配置 */
	private boolean userExist = false;
	private ChannelDao channelDao;
	
	/**
	 * 单例模式
	 * @param paramDBHelper
	 * @throws SQLException
	 */
	private ChannelManage(SQLHelper paramDBHelper) throws SQLException{
		if(channelDao==null){
			channelDao=new ChannelDao(paramDBHelper.getContext());
		}
	}
	
	/**
	 * 初始化频道管理类
	 * @param paramDBHelper
	 * @throws SQLException
	 */
	public static ChannelManage getManage(SQLHelper paramDBHelper)throws SQLException{
		// Only the first SQLHelper passed is used; later calls return the existing instance and
		// ignore their argument.
		if(channelManage==null){
			channelManage=new ChannelManage(paramDBHelper);
		}
		return channelManage;
	}
	
	
	/*清空本地所有频道数据*/
	public void deleteAllChannel(){
		this.channelDao.clearFeedTable();
	}
	/**
	 * 查询数据库，获取用户保存的频道
	 * @return
	 */
	public RssChannelEntity getUserChannel(){
		/** 从数据库中获取已配置的用户频道 */
		List<Map<String, String>> cacheList = channelDao
				.listCache("isSelected= ?", new String[] {"1"});
		// Set to true on every call, whether or not any rows were found.
		userExist = true;
		RssChannelEntity rssChannelEntity = new RssChannelEntity();
		List<ChannelEntity> list = new ArrayList<ChannelEntity>();
		// Each row becomes a ChannelEntity with its own TypeDataEntity. Integer.valueOf throws
		// NumberFormatException if orderId or isSelected is null or not numeric.
		int count = cacheList.size();
		for(int i=0; i<count; i++){
			ChannelEntity entity = new ChannelEntity();
			TypeDataEntity typeData = new TypeDataEntity();
			entity.setRss_id(cacheList.get(i).get("rss_id"));
			entity.setName(cacheList.get(i).get("name"));
			entity.setOrderId(Integer.valueOf(cacheList.get(i).get("orderId")));
			entity.setSelected(Integer.valueOf(cacheList.get(i).get("isSelected")));
			entity.setCate_id(cacheList.get(i).get("cate_id"));
			entity.setFixed(cacheList.get(i).get("fixed"));
			entity.setIsdefault(cacheList.get(i).get("isdefault"));
			// Reads the column spelled "sord" into the sort field.
			entity.setSort(cacheList.get(i).get("sord"));
			entity.setSource(cacheList.get(i).get("source"));
			
			typeData.setAuth(cacheList.get(i).get("auth"));
			typeData.setBanner_catid(cacheList.get(i).get("banner_catid"));
			typeData.setCatid(cacheList.get(i).get("catid"));
			typeData.setCheck(cacheList.get(i).get("checked"));
			typeData.setLogin(cacheList.get(i).get("login"));
			typeData.setType_id(cacheList.get(i).get("type_id"));
			entity.setType_data(typeData);
			// The group id and name are overwritten row by row, so the result carries those of the
			// last row; with no rows they stay unset and the list is empty.
			rssChannelEntity.setCate_id(cacheList.get(i).get("channel_id"));//分组ID {生活，文化等等}
			rssChannelEntity.setName(cacheList.get(i).get("channel_name"));
			list.add(entity);
		}
		rssChannelEntity.setLists(list);
		return rssChannelEntity;
	}

	/**
	 * 查询数据库，获取用户未配置的频道
	 */
	public List<RssChannelEntity> getOtherChannel(){
		//初始化变量
		defaultOtherChannels=new ArrayList<RssInfo.RssChannelEntity>();
		List<Map<String, String>> cacheList = channelDao
				.listCache("isSelected= ?", new String[] {"0"});
		
		// A null or empty query result returns an empty list.
		if (cacheList != null && !cacheList.isEmpty()) {
			int count = cacheList.size();
			for(int i=0; i<count; i++){
				boolean isAdd=false; //表明该频道没添加过
				ChannelEntity entity = new ChannelEntity();
				TypeDataEntity typeData = new TypeDataEntity();
				entity.setRss_id(cacheList.get(i).get("rss_id"));
				entity.setName(cacheList.get(i).get("name"));
				entity.setOrderId(Integer.valueOf(cacheList.get(i).get("orderId")));
				entity.setSelected(Integer.valueOf(cacheList.get(i).get("isSelected")));
				entity.setCate_id(cacheList.get(i).get("cate_id"));
				entity.setFixed(cacheList.get(i).get("fixed"));
				entity.setIsdefault(cacheList.get(i).get("isdefault"));
				entity.setSort(cacheList.get(i).get("sord"));
				entity.setSource(cacheList.get(i).get("source"));
				
				typeData.setAuth(cacheList.get(i).get("auth"));
				typeData.setBanner_catid(cacheList.get(i).get("banner_catid"));
				typeData.setCatid(cacheList.get(i).get("catid"));
				typeData.setCheck(cacheList.get(i).get("checked"));
				typeData.setLogin(cacheList.get(i).get("login"));
				typeData.setType_id(cacheList.get(i).get("type_id"));
				entity.setType_data(typeData);
				
				//将数据库中的备选频道一个个的添加到对应Tab中
				for (int j = 0; j < defaultOtherChannels.size(); j++) {
					if(defaultOtherChannels.get(j).getCate_id().equals(cacheList.get(i).get("channel_id"))){
						//说明，该频道（栏目）在之前已经添加过
						defaultOtherChannels.get(j).getLists().add(entity);
						isAdd=true;
						break;
					}
				}
				//该频道第一次添加
				if(!isAdd){
					RssChannelEntity rssChannelEntity = new RssChannelEntity();
					rssChannelEntity.setCate_id(cacheList.get(i).get("channel_id"));
					rssChannelEntity.setName(cacheList.get(i).get("channel_name"));
					rssChannelEntity.getLists().add(entity);
					defaultOtherChannels.add(rssChannelEntity);
				}
				
			}
		}
		return defaultOtherChannels;
	}
	
	/**
	 * 保存用户频道到数据库
	 * @param rssChannelEntity
	 * @param type 是否选中【0,1】
	 */
	public void saveUserChannel(RssInfo.RssChannelEntity rssChannelEntity, int type) {
		// The passed entities are changed in place. Each orderId becomes its index (0, 1, 2, …)
		// and selected becomes type, then addCache writes the row with the group's id and name.
		for (int i = 0; i < rssChannelEntity.getLists().size(); i++) {
			ChannelEntity channelItem = rssChannelEntity.getLists().get(i);
			channelItem.setOrderId(i);
			channelItem.setSelected(type);
			channelDao.addCache(channelItem,rssChannelEntity.getCate_id(),rssChannelEntity.getName());
		}
	}
	
}
