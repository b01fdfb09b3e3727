/*
 * Creates and upgrades a SQLite database holding one table, channel. It also holds the column-name
 * constants used to build the table. On upgrade, the table is dropped and recreated only when the
 * sord column is missing, which loses its cached rows. A table that already has sord is kept
 * unchanged.
 */
package com.jalrirex.util.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLHelper extends SQLiteOpenHelper {
	
	// 表名
	public static final String TABLE_CHANNEL = "channel";
	
	// 版本号
	public final static int VERSION = 4;

	// 表字段
	public static final String ID = "rss_id";
	public static final String NAME = "name";
	public static final String ORDERID = "orderId";
	public static final String SELECTED = "isSelected";
	public static final String ISDEFAULT = "isdefault";
	public static final String FIXED = "fixed";

	public static final String CATE_ID = "cate_id";
	public static final String CATE_NAME = "cate_name";
	public static final String TYPE_ID = "type_id";
	public static final String LOGIN = "login";
	public static final String AUTH = "auth";
	public static final String CHECK = "checked";
	
	public static final String CHANNEL_ID = "channel_id";
	public static final String CHANNEL_NAME = "channel_name";
	public static final String CATID = "catid";
	public static final String BANNER_CATID = "banner_catid";

	public static final String SOURCE = "source";
	
	public static final String SORD = "sord";
	
	// 数据库名称
	public static final String DB_NAME = "database.db";

	private Context context;

	public Context getContext() {
		return context;
	}

	public SQLHelper(Context context) {
		super(context, DB_NAME, null, VERSION);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase mdb) {
		// _id is the SQLite row key, separate from rss_id. With "if not exists", a call when the
		// table is already present does nothing.
		String sql = "create table if not exists " + TABLE_CHANNEL
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ ID + " INTEGER , " + NAME + " TEXT , "
				+ ORDERID + " INTEGER , " + SELECTED + " INTEGER, "
				+ ISDEFAULT + " TEXT , " + FIXED + " TEXT , "+ CATE_ID + " TEXT , "
				+ CATE_NAME + " TEXT , " + TYPE_ID + " TEXT , "
				+ LOGIN+ " TEXT , " + AUTH + " TEXT , " + CHECK + " TEXT , "
				+ CHANNEL_ID+ " TEXT , " + CHANNEL_NAME + " TEXT , "
				+ CATID + " TEXT , " + BANNER_CATID+ " TEXT , " + SOURCE + " TEXT , " + SORD + " TEXT"
				+ ")"; 
		mdb.execSQL(sql);
	}
	@Override
	public void onUpgrade(SQLiteDatabase mdb, int oldVersion, int newVersion) { 
		// oldVersion and newVersion are not consulted. The presence of sord alone decides whether
		// the table is rebuilt.
		if(!checkColumnExist(mdb, TABLE_CHANNEL, SORD)){
			String delete = "drop table " + TABLE_CHANNEL;
			mdb.execSQL(delete);
			this.onCreate(mdb);
		}
	}
	/**
	 * 检查列表中是否存在列
	 * 
	 * @param db
	 * @param tableName
	 * @param columnName
	 * @return
	 */
	private boolean checkColumnExist(SQLiteDatabase db, String tableName,
			String columnName) {
		boolean result = false;
		Cursor cursor = null;
		try {
			// With LIMIT 0 no rows come back, but the cursor still lists the column names, so
			// getColumnIndex shows whether the column exists. Any exception leaves result false.
			cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0",
					null);
			result = cursor != null && cursor.getColumnIndex(columnName) != -1;
		} catch (Exception e) {
		} finally {
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return result;
	}
}
