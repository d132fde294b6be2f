/*
 * Binds SaveListStore rows to list items. It inflates ktp_save_list_item for new rows and fills
 * each one with a thumbnail decoded from the "thumbnail" blob and the text of the "save_date"
 * column.
 */
package com.telredex.app.pts.ktp;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telredex.app.pts.R;

class SavedImageAdapter extends CursorAdapter {
	final SavedImageListView listView;

	public SavedImageAdapter(SavedImageListView savedImageListView,
			Context context, Cursor c) {
		super(context, c);
		listView = savedImageListView;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		// Each bind overwrites the list view's thumbnailView field, so the field ends up pointing
		// at the image view of the row bound most recently.
		listView.thumbnailView = (ImageView) view.findViewById(R.id.img_thumbnail);
		TextView dateView = (TextView) view.findViewById(R.id.txt_date);
		byte[] bytes = cursor.getBlob(cursor.getColumnIndex("thumbnail"));
		// decodeByteArray returns null for bytes it cannot decode, which leaves that row's image
		// view empty.
		Bitmap thumbnail = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		listView.thumbnailView.setImageBitmap(thumbnail);
		dateView.setText(cursor.getString(cursor.getColumnIndex("save_date"))
				.toString());
	}

	@Override
	public View newView(Context context, Cursor c, ViewGroup parent) {
		return LayoutInflater.from(context).inflate(R.layout.ktp_save_list_item, parent, false);
	}

}
