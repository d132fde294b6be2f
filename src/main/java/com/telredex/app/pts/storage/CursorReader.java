/*
 * Turns an open cursor into one result; FavoriteStore.queryValue closes it afterwards.
 */
package com.telredex.app.pts.storage;

import android.database.Cursor;

public interface CursorReader {

	public Object read(Cursor c);
	
}
