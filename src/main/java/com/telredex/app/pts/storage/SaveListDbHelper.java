/*
 * Creates the save_list table in its own database file, holding one saved editing session per row:
 * PNG blobs for the thumbnail, photo, frame and up to five stickers, plus text columns for sticker
 * bounds, scales, angles and the save time. onCreate runs only when the file is first made; with
 * version 1 and an empty onUpgrade, an existing file keeps its first table.
 */
package com.telredex.app.pts.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SaveListDbHelper extends SQLiteOpenHelper {
	private final static String dbName = "ktp_save_list.db";
	
	public SaveListDbHelper(Context context) {
		super(context, dbName, null, 1);
	}


	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE  TABLE \"save_list\" ");
		sb.append("(\"_id\" INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL");
		sb.append(" , \"thumbnail\" BLOB");
		sb.append(", \"photo\" BLOB");
		sb.append(", \"frame\" BLOB");
		sb.append(", \"sticker1\" BLOB");
		sb.append(", \"sticker2\" BLOB");
		sb.append(", \"sticker3\" BLOB");
		sb.append(", \"sticker4\" BLOB");
		sb.append(", \"sticker5\" BLOB");
		sb.append(", \"s_rects\" TEXT");
		sb.append(", \"s_factors\" TEXT");
		sb.append(", \"s_degrees\" TEXT");
		sb.append(", \"save_date\" TEXT");
		sb.append(")");
		db.execSQL(sb.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
