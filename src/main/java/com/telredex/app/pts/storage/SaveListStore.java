/*
 * Stores and reads edit sessions in the save_list table. The constructor opens one writable
 * database kept until close is called, and the query methods return open cursors the caller must
 * close. saveRecord turns bitmaps into PNG bytes and flattens sticker geometry into
 * separator-joined strings.
 */
package com.telredex.app.pts.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;

import com.telredex.app.pts.ktp.StickerItem;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class SaveListStore {
	private SaveListDbHelper helper;
	private Context context;
	private SQLiteDatabase database;
	
	public SaveListStore(Context context) {
		this.context = context;
		this.helper = new SaveListDbHelper(this.context);
		this.database = helper.getWritableDatabase();
	}
	
	public void close() {
		helper.close();
		database.close();
	}
	
	public long saveRecord(Bitmap bg, Bitmap fg, Bitmap stampByFg, ArrayList stickerItems) {
		//아래는 고유번호를 저장하기 위한 것이다.
		int newIdx = 0;
		// An aggregate returns one row even on an empty table; its NULL max reads as 0, so the
		// first id is 1.
		Cursor c = database.rawQuery("select max(_id) from save_list", null);
		if (c != null && c.getCount() != 0) {
			c.moveToFirst();
			newIdx = c.getInt(0) + 1;
		} 
		if (c != null) c.close();

		//썸네일 생성
		Bitmap thumbImage = Bitmap.createScaledBitmap(bg, 100, 100, true);
		
		// bg must be non-null for the 100 by 100 thumbnail above; fg and stampByFg may be null and
		// are then stored as NULL.
		ContentValues values = new ContentValues();
		values.put("_id", newIdx);
		values.put("thumbnail", toPngBytes(thumbImage));
		values.put("photo", toPngBytes(fg));
		values.put("frame", toPngBytes(stampByFg));
		StringBuilder rectsBuilder = new StringBuilder();
		StringBuilder factorsBuilder = new StringBuilder();
		StringBuilder degreesBuilder = new StringBuilder();
		int stickerIdx = 1;
		// Sticker n goes into column stickern, matching the sticker1 to sticker5 columns; geometry
		// is appended with the three-character <s> separator.
		for (StickerItem stickerItem: (ArrayList<StickerItem>) stickerItems) {
			values.put("sticker" + stickerIdx, toPngBytes(stickerItem.image));
			rectsBuilder.append(stickerItem.bounds.left + "," + stickerItem.bounds.top + "," + stickerItem.bounds.right + "," + stickerItem.bounds.bottom + "<s>");
			factorsBuilder.append(stickerItem.scale + "<s>");
			degreesBuilder.append(stickerItem.angle + "<s>");
			stickerIdx++;
		}
		if (rectsBuilder.length() != 0) {
			// Drops the trailing <s>; two stickers give rects such as 0,0,10,10<s>5,5,20,20. With
			// no stickers the three strings stay empty.
			rectsBuilder.delete(rectsBuilder.length() - 3, rectsBuilder.length());
			factorsBuilder.delete(factorsBuilder.length() - 3, factorsBuilder.length());
			degreesBuilder.delete(degreesBuilder.length() - 3, degreesBuilder.length());
		}
		values.put("s_rects", rectsBuilder.toString());
		values.put("s_factors", factorsBuilder.toString());
		values.put("s_degrees", degreesBuilder.toString());
		Calendar now = Calendar.getInstance();
		// The a pattern letter adds an AM/PM marker written for the Korean locale.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd a hh:mm", Locale.KOREA);
		values.put("save_date", formatter.format(now.getTime()));
		return database.insert("save_list", null, values);
	}
	
	public boolean deleteRecord(int id) {
		// True only when a row with that id was removed.
		return database.delete("save_list", "_id=" + id, null) > 0;
	}
	
	public Cursor queryById(int id) {
		return database.query("save_list",
				null,
				"_id=" + id,
				null, 
				null,
				null,
				null);
	}
	
	public Cursor queryAll() {
		return database.query("save_list",
				null,
				null,
				null, 
				null,
				null,
				null);
	}
	
	public byte[] toPngBytes(Bitmap bitmap) {
		if (bitmap == null) return null;
		ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
		bitmap.compress(CompressFormat.PNG, 100, byteStream);
		return byteStream.toByteArray(); 
	}
}
