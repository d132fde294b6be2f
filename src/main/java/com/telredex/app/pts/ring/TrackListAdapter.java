/*
 * Binds TrackInfo rows from a list that TrackListHandler filled, loading album art through the
 * shared ImageLoader. Each row carries its track as its tag. One click handler, the adapter
 * itself, reads that tag to build a BellstorePurchaseView inside a title-less Dialog.
 */
package com.telredex.app.pts.ring;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telredex.app.pts.R;
import com.telredex.app.pts.media.ImageLoader;

import java.util.ArrayList;

/**
 * Rows of a bell-store list; a tap opens the track's purchase panel, in "set" mode for the
 * purchase list (category 4).
 */
class TrackListAdapter extends BaseAdapter implements View.OnClickListener {
	private final Context context;
	private final int category;
	private final ArrayList list;
	private final ImageLoader imageLoader;

	TrackListAdapter(Context context, int category, ArrayList list, ImageLoader imageLoader) {
		this.context = context;
		this.category = category;
		this.list = list;
		this.imageLoader = imageLoader;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			row = LayoutInflater.from(context).inflate(R.layout.bellstore_track_item, parent, false);
			// The listener is attached once per inflated row; recycled rows keep it and only
			// change their tag.
			row.setOnClickListener(this);
		}
		TrackInfo track = (TrackInfo) list.get(position);
		// Set on every bind so a recycled row opens the track it now shows.
		row.setTag(track);
		((TextView) row.findViewById(R.id.row_title)).setText(track.title);
		((TextView) row.findViewById(R.id.row_artist)).setText(track.singer);
		ImageView art = (ImageView) row.findViewById(R.id.img_album);
		// Rows without art get the placeholder explicitly, replacing whatever a recycled row
		// showed.
		if (track.albumArtUrl != null) {
			imageLoader.loadImage(art, track.albumArtUrl);
		} else {
			art.setImageResource(R.drawable.no_album_art);
		}
		return row;
	}

	@Override
	public void onClick(View row) {
		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The last flag is false only for the purchase list (category 4).
		BellstorePurchaseView view = new BellstorePurchaseView(context, (TrackInfo) row.getTag(), imageLoader, category != 4);
		view.setParentDialog(dialog);
		dialog.setContentView(view);
		dialog.show();
	}
}
