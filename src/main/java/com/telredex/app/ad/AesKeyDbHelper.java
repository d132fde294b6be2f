/*
 * Opens the SQLite file db_aes_key.db at schema version 1 and, on first open, creates tbl_key,
 * whose rows pair an integer _id with a blob named theKey. onUpgrade leaves the schema as it is.
 */
package com.telredex.app.ad;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AesKeyDbHelper extends SQLiteOpenHelper {
	public AesKeyDbHelper(Context context) {
		super(context, "db_aes_key.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		database.execSQL("CREATE  TABLE \"tbl_key\" (\"_id\" INTEGER PRIMARY KEY  NOT NULL, \"theKey\" BLOB )");
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
	}
}
