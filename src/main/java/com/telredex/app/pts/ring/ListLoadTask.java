/*
 * Loads a track list off the UI thread and shows it in a ListView. onPreExecute clears the list
 * and shows a loading dialog, and doInBackground calls RingtoneUtils.fetchList. onPostExecute
 * closes the dialog and installs a TrackListAdapter holding the result.
 */
package com.telredex.app.pts.ring;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.widget.ListView;

import com.telredex.app.pts.R;
import com.telredex.app.pts.media.ImageLoader;

import java.util.ArrayList;

class ListLoadTask extends AsyncTask<Void, Void, ArrayList> {
	
	private final Context context;
	private final int category;
	private final String keyword;
	private final ImageLoader imageLoader;
	private final ListView listView;
	private ProgressDialog progressDialog;
	
	ListLoadTask(Context context, int category, String keyword, ImageLoader imageLoader, ListView listView) {
		this.context = context;
		this.category = category;
		this.keyword = keyword;
		this.imageLoader = imageLoader;
		this.listView = listView;
	}
	
	@Override
	protected ArrayList doInBackground(Void... params) {
		ArrayList rtnList = RingtoneUtils.fetchList(context, category, keyword);
		// A single entry with no contentId counts as no results, so the adapter gets an empty
		// list.
		if (rtnList.size() == 1 && ((TrackInfo)rtnList.get(0)).contentId == null) {
			return new ArrayList<TrackInfo>();
		}
		return rtnList;
	}
	
	@Override
	protected void onPostExecute(ArrayList rtnList)	{
		if (this.progressDialog!=null && this.progressDialog.isShowing()) {
			this.progressDialog.dismiss();
		}
					
		TrackListAdapter la = new TrackListAdapter(context, category, rtnList, imageLoader);
		listView.setAdapter(la);
	}
	
	@Override
	protected void onPreExecute(){
		ListView lv = listView;
		// The adapter is cleared first so that old rows are not shown while the new list loads.
		lv.setAdapter(null);
		
		// Show the progress
		Resources r = this.context.getResources();
		this.progressDialog = ProgressDialog.show(this.context, null, r.getString(R.string.loading));
	}
}//ListLoadTask
