/*
 * Opens the single OrmLite database holding the article and attachment tables. Tables are created
 * on first open. Raising DB_VERSION makes the next open drop and recreate them, which discards
 * stored rows.
 */
package com.jalrirex.readilyshoot.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.jalrirex.readilyshoot.model.AticleBean;
import com.jalrirex.readilyshoot.model.FileItem;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * 随手拍数据库：稿件表与附件表
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	private static final String DB_NAME = "readilyshoot.db";
	private static final int DB_VERSION = 1;

	private static DatabaseHelper instance;

	private DatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	/**
	 * 单例，用application context避免持有Activity
	 */
	public static synchronized DatabaseHelper getHelper(Context context) {
		if (instance == null) {
			instance = new DatabaseHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		// SQLException is printed and swallowed, so a failed create leaves the app running without
		// the table.
		try {
			TableUtils.createTableIfNotExists(connectionSource, AticleBean.class);
			TableUtils.createTableIfNotExists(connectionSource, FileItem.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 升级时删表重建
	 */
	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
			// The true flag ignores errors, so a table that does not exist does not stop the
			// rebuild.
			TableUtils.dropTable(connectionSource, AticleBean.class, true);
			TableUtils.dropTable(connectionSource, FileItem.class, true);
			onCreate(database, connectionSource);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
