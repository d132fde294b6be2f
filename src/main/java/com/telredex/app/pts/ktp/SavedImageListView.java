/*
 * List view over all saved-image records. reload opens a SaveListStore, queries every row and
 * attaches a SavedImageAdapter over that cursor. getImageID reads from the same cursor, so the
 * cursor's current position decides which id it returns. close releases the cursor and the store.
 */
package com.telredex.app.pts.ktp;

import android.content.Context;
import android.database.Cursor;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ListView;

import com.telredex.app.pts.storage.SaveListStore;

public class SavedImageListView extends ListView {
	ImageView thumbnailView;
	private SaveListStore imageDatabase;
	private Cursor cursor;
	private Context context;
	
	public SavedImageListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public SavedImageListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		this.context = context;
	}

	public SavedImageListView(Context context) {
		this(context, null);
		this.context = context;
	}
	
	public void reload() {
		// Detaching the adapter first empties the list before the adapter for the new cursor is
		// set.
		setAdapter(null);
		imageDatabase = new SaveListStore(context);
		cursor = imageDatabase.queryAll();
		setAdapter(new SavedImageAdapter(this, context, cursor));
	}
	
	/**
	 * Reads _id from the row the cursor currently points at; callers move the cursor first, for
	 * example through getItemAtPosition on the cursor adapter.
	 */
	public int getImageID() {
		return cursor.getInt(cursor.getColumnIndex("_id"));
	}
	
	public void deleteImage(int imageId) {
		imageDatabase.deleteRecord(imageId);
	}
	
	public void close() {
		if(cursor != null)
			cursor.close();
		if(imageDatabase != null)
			imageDatabase.close();
	}

}
