/*
 * Records theme ids per server type in one of the tables ThemeDbHelper creates, all of which share
 * serverType and themeId columns, with the table picked by the caller. Each method opens its own
 * helper and database and closes them before returning, so no connection is held between calls.
 * Failures are printed, not thrown.
 */
package com.telredex.app.pts.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FavoriteStore {

	Context context;
	
	private String dbName;
	
	public FavoriteStore(Context context, String dbName) {
		super();
		this.context = context;
		this.dbName = dbName;
	}
	
	public long insertRow(String tableName, String serverType, int themeId) {
		SQLiteOpenHelper helper = null;
		SQLiteDatabase db = null; 
		try {
			ContentValues values = new ContentValues();
			values.put("serverType", serverType);
			values.put("themeId", themeId);
			helper = new ThemeDbHelper(context, dbName);
			db = helper.getWritableDatabase();
			// Returns the row id from insert, or -1 if anything throws.
			return db.insert(tableName, null, values);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Each close is guarded, so a null db or helper left by an early failure is skipped.
			try { db.close(); } catch (Exception e ) { }
			try { helper.close(); } catch (Exception e ) { }
		}
		return -1;
	}
	
	public boolean deleteRow(String tableName, String serverType, int themeId) {
		SQLiteOpenHelper helper = null;
		SQLiteDatabase db = null; 
		try {
			helper = new ThemeDbHelper(context, dbName);
			db = helper.getWritableDatabase();
			db.delete(tableName, "serverType=? AND themeId=?", new String[] { 
					serverType, String.valueOf(themeId)
			});
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			try { db.close(); } catch (Exception e ) { }
			try { helper.close(); } catch (Exception e ) { }
		}
		// True whenever no exception occurred, even if no row matched.
		return true;
	}
	
	public Object queryValue(String query, CursorReader r, String...params) {
		SQLiteOpenHelper helper = null;
		SQLiteDatabase db = null;
		Cursor c = null;
		try {
			helper = new ThemeDbHelper(context, dbName);
			db = helper.getWritableDatabase();
			c = db.rawQuery(query, params);
			// The reader must finish with the cursor here, since it is closed in finally; with no
			// reader the result is null.
			if (r != null) {
				return r.read(c);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try { c.close(); } catch (Exception e) { }
			try { db.close(); } catch (Exception e ) { }
			try { helper.close(); } catch (Exception e ) { }
		}
		return null;
	}
	
	public boolean exists(String tableName, String serverType, int themeId) {
		try {
			Boolean rs = (Boolean) queryValue("SELECT * FROM " + tableName +
					" WHERE serverType=? AND themeId=?", new RowExistsReader(this),
					serverType, String.valueOf(themeId));
			return rs;
		} catch (Exception e) {
			// A failed query makes queryValue return null, unboxing that throws, and the row is
			// then reported as present.
			return true;
		}
	}
	
}
