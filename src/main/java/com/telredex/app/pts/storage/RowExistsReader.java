/*
 * Reports whether the query returned at least one row, as a Boolean.
 */
package com.telredex.app.pts.storage;

import android.database.Cursor;

class RowExistsReader implements CursorReader {

	FavoriteStore store;
	
	RowExistsReader(FavoriteStore store) {
		this.store = store;
	}
	
	public Object read(Cursor c) {
		return (c.getCount() > 0) ? true : false; 
	}

}
