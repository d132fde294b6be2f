/*
 * Keeps byte-array keys by integer id in the tbl_key table of an AesKeyDbHelper database, reading
 * and writing the theKey column of one row per id.
 */
package com.telredex.app.ad;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Reads and writes the AES key blobs kept in AesKeyDbHelper's tbl_key.
 */
class AesKeyStore {
	private final AesKeyDbHelper helper;

	AesKeyStore(Context context) {
		helper = new AesKeyDbHelper(context);
	}

	/** Returns null when no key is stored under the id. */
	byte[] readKey(int id) {
		Cursor c = helper.getReadableDatabase().query("tbl_key", new String[] { "theKey" }, "_id = ?",
				new String[] { String.valueOf(id) }, null, null, null);
		try {
			// Only the first matching row is read, and an empty cursor gives null rather than
			// throwing.
			return c.moveToFirst() ? c.getBlob(0) : null;
		} finally {
			// Closing in finally releases the cursor even when getBlob throws.
			c.close();
		}
	}

	void writeKey(int id, byte[] key) {
		ContentValues values = new ContentValues();
		values.put("_id", id);
		values.put("theKey", key);
		// CONFLICT_REPLACE makes SQLite delete a row that clashes on a unique column such as _id
		// and insert this one, so writing an existing id acts as an update.
		helper.getWritableDatabase().insertWithOnConflict("tbl_key", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	void close() {
		helper.close();
	}
}
