/*
 * Wraps an ORMLite Dao for AticleBean, which the constructor takes from the shared DatabaseHelper.
 * Every method catches SQLException, prints it and returns a default: null, 0 or nothing. Lookups
 * and updates match rows on the article_id column, not on the integer primary key. If the DAO
 * lookup in the constructor fails, the DAO field stays null.
 */
package com.jalrirex.readilyshoot.db;

import android.content.Context;

import com.evnoto.util.LogUtils;
import com.jalrirex.readilyshoot.model.AticleBean;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.List;

public class AticleDao<T> {
	private DatabaseHelper helper;
	private Dao<AticleBean, Integer> userDaoOpe;

	public AticleDao(Context context) {
		try {
			helper = DatabaseHelper.getHelper(context);
			userDaoOpe = helper.getDao(AticleBean.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	// 完成增加数据到数据库
	public void add(AticleBean acitle) {
		try {
			userDaoOpe.create(acitle);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void createOrUpdate(AticleBean acitle) {
		try {
			userDaoOpe.createOrUpdate(acitle);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	// 查询表中的所有数据
	public List<AticleBean> queryAll() {
		List<AticleBean> userList = null;
		try {
			userList = userDaoOpe.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return userList;
	}

	// 通过article_id查询文章信息
	public AticleBean get(String id) {
		AticleBean acitle = null;
		try {
			List<AticleBean> list = userDaoOpe.queryForEq("article_id", id);
			// When several rows share the article_id, the first one returned wins. The result is
			// null when no row matches or the query fails.
			acitle = list == null || list.isEmpty() ? null : list.get(0);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return acitle;
	}

	public int delete(AticleBean acitle) {
		int count = 0;
		try {
			count = userDaoOpe.delete(acitle);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return count;
	}

	/**
	 * Counts all rows in the table. It returns 0 both for an empty table and when the count query
	 * fails.
	 */
	public long getCount() {
		long count = 0;
		try {
			count = userDaoOpe.countOf();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return count;
	}

	public void updateState(AticleBean acitle, String columnName,Object value) {
		try {
			// article_id 作为参数绑定，避免拼接进SQL
			UpdateBuilder<AticleBean, Integer> builder = userDaoOpe.updateBuilder();
			// Both the new value and the article id are bound as SelectArg parameters. columnName
			// is used as given, so it must name an existing column.
			builder.updateColumnValue(columnName, new SelectArg(value));
			builder.where().eq("article_id", new SelectArg(String.valueOf(acitle.getArticle_id())));
			// Logs the prepared SQL with its placeholders before the update runs.
			LogUtils.e("sql==" + builder.prepareStatementString());
			builder.update();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

}
