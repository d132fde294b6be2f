/*
 * Creates the schema for a theme database whose file name the caller picks: three tables,
 * favorite, downloadCheck and likeItCheck, each with an autoincrement _id, serverType and themeId,
 * plus an index on each of those two columns. The identical layout lets FavoriteStore work on any
 * of them by table name. onCreate runs only for a new file; the version stays 1 and onUpgrade does
 * nothing, so existing files keep their tables as first created.
 */
package com.telredex.app.pts.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ThemeDbHelper extends SQLiteOpenHelper {

	public ThemeDbHelper(Context context, String name) {
		super(context, name, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE  TABLE \"favorite\" (\"_id\" INTEGER PRIMARY KEY  " +
				"AUTOINCREMENT NOT NULL DEFAULT 1," +
				"\"serverType\" VARCHAR(10) NOT NULL," +
				"\"themeId\" INTEGER NOT NULL)");
		db.execSQL("CREATE INDEX \"FAVORITE_INDEX_SERVER_TYPE\" ON \"favorite\" " +
				"(\"serverType\" ASC)");
		db.execSQL("CREATE INDEX \"FAVORITE_INDEX_THEME_ID\" ON \"favorite\" " +
				"(\"themeId\" ASC)");

		db.execSQL("CREATE  TABLE \"downloadCheck\" (\"_id\" INTEGER PRIMARY KEY  " +
				"AUTOINCREMENT NOT NULL DEFAULT 1," +
				"\"serverType\" VARCHAR(10) NOT NULL," +
				"\"themeId\" INTEGER NOT NULL)");
		db.execSQL("CREATE INDEX \"DC_INDEX_SERVER_TYPE\" ON \"downloadCheck\" " +
				"(\"serverType\" ASC)");
		db.execSQL("CREATE INDEX \"DC_INDEX_THEME_ID\" ON \"downloadCheck\" " +
				"(\"themeId\" ASC)");

		db.execSQL("CREATE  TABLE \"likeItCheck\" (\"_id\" INTEGER PRIMARY KEY  " +
				"AUTOINCREMENT NOT NULL DEFAULT 1," +
				"\"serverType\" VARCHAR(10) NOT NULL," +
				"\"themeId\" INTEGER NOT NULL)");
		db.execSQL("CREATE INDEX \"LIKE_IT_INDEX_SERVER_TYPE\" ON \"likeItCheck\" " +
				"(\"serverType\" ASC)");
		db.execSQL("CREATE INDEX \"LIKE_IT_INDEX_THEME_ID\" ON \"likeItCheck\" " +
				"(\"themeId\" ASC)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
