/*
 * Creates the popcode_info database, whose single same-named table has an autoincrement key and a
 * non-null text execTime column. SQLiteOpenHelper calls onCreate on first open and onUpgrade when
 * DB_VER increases.
 */
package com.IGAWorks.AdPOPcorn.cores.popcode;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PopCodeDBHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "popcode_info";
	private static final int DB_VER = 1;
	
	public PopCodeDBHelper(Context context) {
		super(context, DB_NAME, null, DB_VER);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(	"CREATE TABLE " + DB_NAME + 
			"(" +
				"code integer primary key autoincrement, " +
				"execTime text not null" +
			");");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("drop table if exist " + DB_NAME);
		onCreate(db);
	}

}
