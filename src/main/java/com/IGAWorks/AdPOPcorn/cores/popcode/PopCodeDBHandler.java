/*
 * Wraps the popcode_info SQLite table to record and read an execution time. The constructor
 * creates the helper and opens a writable database immediately, so construction touches disk.
 * close releases the helper along with its database handle.
 */
package com.IGAWorks.AdPOPcorn.cores.popcode;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class PopCodeDBHandler {

	private Context context;
	private SQLiteDatabase db;
	private PopCodeDBHelper helper;

	public PopCodeDBHandler(Context context) {
		this.context = context;
		helper = new PopCodeDBHelper(this.context);
		db = helper.getWritableDatabase();
	}
	
	public static PopCodeDBHandler open(Context context) {
		return new PopCodeDBHandler(context);
	}
	
	public void close() {
		helper.close();
	}
	
	/**
	 * Each call adds a new row; earlier times are kept, not overwritten.
	 */
	public void insertExecuteTime(long time) {
		ContentValues values = new ContentValues();
		values.put("execTime", time);
		db.insert("popcode_info", null, values);
	}
	
	public long getExecuteTime() {
		long ret = 0;
		Cursor cursor = db.query(true, "popcode_info", new String[] {"execTime"}, null, null, null, null, null, null);
		// Returns 0 when there are no rows. The column is text, so the stored long comes back as a
		// string and is parsed. With no ORDER BY, SQLite decides which row comes first.
		if(cursor.moveToFirst()) {
			ret = Long.parseLong(cursor.getString(0));
		}
		cursor.close();
		return ret;
	}
}
