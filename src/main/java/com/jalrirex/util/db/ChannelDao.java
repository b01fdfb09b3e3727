package com.jalrirex.util.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalrirex.model.ChannelEntity;
import com.jalrirex.model.TypeDataEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 频道表(SQLHelper.TABLE_CHANNEL)的读写
 */
public class ChannelDao implements ChannelDaoInface {

	private SQLHelper helper = null;

	public ChannelDao(Context context) {
		helper = new SQLHelper(context);
	}

	/**
	 * 保存一个频道
	 * @param obj 频道
	 * @param channelId 所属分组ID
	 * @param channelName 所属分组名称
	 */
	@Override
	public boolean addCache(ChannelEntity obj, String channelId, String channelName) {
		ContentValues values = new ContentValues();
		values.put(SQLHelper.ID, obj.getRss_id());
		values.put(SQLHelper.NAME, obj.getName());
		values.put(SQLHelper.ORDERID, obj.getOrderId());
		values.put(SQLHelper.SELECTED, obj.getSelected());
		values.put(SQLHelper.ISDEFAULT, obj.getIsdefault());
		values.put(SQLHelper.FIXED, obj.getFixed());
		values.put(SQLHelper.CATE_ID, obj.getCate_id());
		values.put(SQLHelper.SOURCE, obj.getSource());
		values.put(SQLHelper.SORD, obj.getSort());
		values.put(SQLHelper.CHANNEL_ID, channelId);
		values.put(SQLHelper.CHANNEL_NAME, channelName);
		TypeDataEntity typeData = obj.getType_data();
		if (typeData != null) {
			values.put(SQLHelper.TYPE_ID, typeData.getType_id());
			values.put(SQLHelper.LOGIN, typeData.getLogin());
			values.put(SQLHelper.AUTH, typeData.getAuth());
			values.put(SQLHelper.CHECK, typeData.getCheck());
			values.put(SQLHelper.CATID, typeData.getCatid());
			values.put(SQLHelper.BANNER_CATID, typeData.getBanner_catid());
		}
		SQLiteDatabase db = helper.getWritableDatabase();
		return db.insert(SQLHelper.TABLE_CHANNEL, null, values) != -1;
	}

	@Override
	public void clearFeedTable() {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.delete(SQLHelper.TABLE_CHANNEL, null, null);
	}

	@Override
	public List<Map<String, String>> listCache(String whereSql, String[] params) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.query(SQLHelper.TABLE_CHANNEL, null, whereSql, params, null, null, SQLHelper.ORDERID + " asc");
		try {
			while (cursor.moveToNext()) {
				list.add(readRow(cursor));
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	@Override
	public Map<String, String> viewCache(String whereSql, String[] params) {
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.query(SQLHelper.TABLE_CHANNEL, null, whereSql, params, null, null, null, "1");
		try {
			return cursor.moveToFirst() ? readRow(cursor) : new HashMap<String, String>();
		} finally {
			cursor.close();
		}
	}

	@Override
	public boolean updateCache(ContentValues cv, String whereSql, String[] params) {
		SQLiteDatabase db = helper.getWritableDatabase();
		return db.update(SQLHelper.TABLE_CHANNEL, cv, whereSql, params) > 0;
	}

	@Override
	public boolean deleteCache(String whereSql, String[] params) {
		SQLiteDatabase db = helper.getWritableDatabase();
		return db.delete(SQLHelper.TABLE_CHANNEL, whereSql, params) > 0;
	}

	private Map<String, String> readRow(Cursor cursor) {
		Map<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < cursor.getColumnCount(); i++) {
			map.put(cursor.getColumnName(i), cursor.getString(i));
		}
		return map;
	}
}
