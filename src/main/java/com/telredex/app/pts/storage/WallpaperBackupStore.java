/*
 * Keeps one backup copy of a wallpaper bitmap as JPEG bytes. The constructor opens a writable
 * database held until close, and saveWallpaper empties the table before inserting, so at most one
 * row exists.
 */
package com.telredex.app.pts.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;

import java.io.ByteArrayOutputStream;

public class WallpaperBackupStore {

	private WallpaperBackupHelper helper;
	private Context context;
	private SQLiteDatabase database;
	
	public WallpaperBackupStore(Context context) {
		this.context = context;
		this.helper = new WallpaperBackupHelper(this.context);
		this.database = helper.getWritableDatabase();
	}
	
	public void close() {
		helper.close();
		database.close();
	}
	
	public long saveWallpaper(Bitmap bg) {
		// Returns -1 for a null bitmap, the same value insert gives on failure.
		if (bg == null) return -1;
		// Clearing first leaves max(_id) NULL, read as 0, so the new row gets _id 1.
		this.clearWallpapers();
		// 가장 최근 레코드의 인덱스를 구해온다. 
		int newIdx = 0;
		Cursor c = database.rawQuery("select max(_id) from wall_backup", null);
		if (c != null && c.getCount() != 0) {
			c.moveToFirst();
			newIdx = c.getInt(0) + 1;
		} 
		if (c != null) c.close();
		ContentValues values = new ContentValues();
		values.put("_id", newIdx);
		values.put("wallpaper", toJpegBytes(bg));
		return database.insert("wall_backup", null, values);
	}
	
	public boolean clearWallpapers() {
		return database.delete("wall_backup", null, null) > 0;
	}
	
	public byte[] toJpegBytes(Bitmap bitmap) {
		if (bitmap == null) return null;
		ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
		// JPEG keeps no alpha channel, so transparent areas are not preserved.
		bitmap.compress(CompressFormat.JPEG, 100, byteStream);
		return byteStream.toByteArray(); 
	}
	
}
