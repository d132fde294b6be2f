/*
 * Creates bg_wall_backup.db with one wall_backup table holding an _id and a wallpaper blob; at
 * version 1 with an empty onUpgrade, onCreate runs only for a new file.
 */
package com.telredex.app.pts.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class WallpaperBackupHelper extends SQLiteOpenHelper {

	public WallpaperBackupHelper(Context context) {
		super(context, "bg_wall_backup.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE  TABLE \"wall_backup\" ");
		sb.append("(\"_id\" INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL");
		sb.append(" , \"wallpaper\" BLOB");
		sb.append(")");
		db.execSQL(sb.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

}
