/*
 * Wraps an ORMLite Dao for FileItem rows, which the constructor takes from the shared
 * DatabaseHelper. Items are grouped by article_id and can be looked up, saved, deleted per
 * article, or filtered for unfinished work using the progress and imagePath columns. Each method
 * catches SQLException, prints it and returns null, false or 0 as its failure value.
 */
package com.jalrirex.readilyshoot.db;

import android.content.Context;

import com.evnoto.util.ObjTool;
import com.jalrirex.readilyshoot.model.FileItem;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

/**
 * 
 * @ClassName: FileItemDao
 * @Description: 文件条目数据库的工具类
 * 
 */
public class FileItemDao {

	private DatabaseHelper helper;
	private Dao<FileItem, Integer> articleDaoOpe;

	public FileItemDao(Context context) {
		try {
			helper = DatabaseHelper.getHelper(context);
			articleDaoOpe = helper.getDao(FileItem.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void add(FileItem article) {
		try {
			articleDaoOpe.create(article);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Looks up a row by its integer primary key. The result is null when no row matches or the
	 * query fails.
	 */
	public FileItem get(int id) {
		FileItem article = null;
		try {
			article = articleDaoOpe.queryForId(id);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return article;
	}
	
	/**
	 * Returns every item for the article, or null if the query fails.
	 */
	public List<FileItem> listByActicleId(String acticleId) {
		List<FileItem> result = null;
		try {
			result = articleDaoOpe.queryBuilder().where().eq("article_id",acticleId).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 
	 * @Title:qureyUnLoadover
	 * @Description: 查询未完成的任务
	 * @return
	 */
	public List<FileItem> qureyUnLoadover() {
		List<FileItem> aticles = null;
		try {
			Where<FileItem, Integer> where = articleDaoOpe.queryBuilder().where();
			where.and(where.ne("progress", 100), where.isNotNull("imagePath"));

			aticles = where.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return aticles;
	}

	/**
	 * Returns true only when next is non-null and createOrUpdate did not throw. A null argument is
	 * skipped and yields false.
	 */
	public boolean saveOrUpdate(FileItem next) {
		boolean isSuccess = false;
		if (next != null) {
			try {
				articleDaoOpe.createOrUpdate(next);
				isSuccess = true;
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return isSuccess;
	}

	public boolean deleteAllById(String article_id) {
		boolean isDelete = false;
		try {
			// When ObjTool.isNotNull rejects the id, nothing is deleted and false is returned.
			// True means the delete ran, even if no row matched.
			if (ObjTool.isNotNull(article_id)) {
				DeleteBuilder<FileItem, Integer> builder = articleDaoOpe.deleteBuilder();
				builder.where().eq("article_id", article_id);
				builder.delete();
				isDelete = true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return isDelete;
	}

	/**
	 * Deletes by the "id" column and returns the number of rows removed, or 0 on failure.
	 */
	private int delete(String id) {
		int count = 0;
		try {
			DeleteBuilder<FileItem, Integer> builder = articleDaoOpe.deleteBuilder();
			builder.where().eq("id", id);
			count = builder.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return count;
	}

	public List<FileItem> qureyAll() {
		List<FileItem> aticles = null;
		try {
			aticles = articleDaoOpe.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return aticles;
	}

	public void update(FileItem imgitem) {
		try {
			articleDaoOpe.update(imgitem);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
