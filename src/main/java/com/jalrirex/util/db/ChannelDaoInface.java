/*
 * Declares the cache operations for channel records. addCache stores an entity with a default flag
 * and a source. The list, view, update and delete methods each take a SQL where clause with its
 * parameter values, and clearFeedTable empties the table.
 */
package com.jalrirex.util.db;

import android.content.ContentValues;

import com.jalrirex.model.ChannelEntity;

import java.util.List;
import java.util.Map;

public interface ChannelDaoInface {

	public boolean addCache(ChannelEntity obj,String isDefault,String source);
	
	public void clearFeedTable();
	
	public List<Map<String, String>> listCache(String whereSql,String params[]);
	
	public Map<String,String> viewCache(String whereSql,String params[]);
	
	public boolean updateCache(ContentValues cv,String whereSql,String params[]) ;
	
	public boolean deleteCache(String whereSql,String params[]);

}
