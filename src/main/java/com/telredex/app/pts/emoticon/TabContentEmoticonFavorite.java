/*
 * Shows the user's favorite emoticons in a three-column grid. loadFavorites sends the ids from
 * getFavoriteListDesc to the server as one JSON array, and FavoriteHandler receives the reply
 * through favoriteHandler. Tapping a thumbnail starts a FavoriteImageTask with either the pick or
 * the send action. deliverFile then returns a saved image to the caller, or offers it in a share
 * chooser. When there are no favorites, no request is made at all.
 */
package com.telredex.app.pts.emoticon;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.widget.GridView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.telredex.app.pts.R;
import com.telredex.app.pts.commontheme.TabContentFavorite;
import com.telredex.app.pts.media.ImageLoader;
import com.telredex.packet.pts.Request;
import com.telredex.packet.pts.ThemeItem;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;

public class TabContentEmoticonFavorite extends TabContentFavorite {
	private Handler favoriteHandler = new FavoriteHandler(this);
	ImageLoader themeManager;

	public TabContentEmoticonFavorite(Context context, String id) {
		super(context, id);
		// The image loader is the shared instance for this context.
		this.themeManager = ImageLoader.getInstance(context);
	}

	@Override
	protected void loadFavorites() {
		ArrayList<Integer> favorites = getFavoriteListDesc();
		// With a null or empty favorite list no server request is sent, and the grid is given a
		// null adapter.
		if (favorites == null || favorites.isEmpty()) {
			setAdapterKeepScroll(getCommonGridView(), null);
			return;
		}
		Request req = new Request(getServerType());
		req.params.put("req", "item_list_detail_info");
		Gson gson = new Gson();		
		// Gson writes the ids as a JSON array in list order; for example, favorites 12, 5 and 9
		// become "[12,5,9]".
		req.params.put("ids", gson.toJson(favorites.toArray(new Integer[favorites.size()])));
		startLoading(req, favoriteHandler);
	}

	@Override
	public void loadTabContent(String id) {
		// The base class load runs first, and the column count is set to three after it.
		super.loadTabContent(id);
		GridView grid = getCommonGridView();
		grid.setNumColumns(3);
	}
	
	@Override
	public void onThumbClicked(String id, ThemeItem item) {
		if (isPickAction()) {
			pickOrShare(item, Intent.ACTION_PICK);
		} else {
			pickOrShare(item, Intent.ACTION_SEND);
		}
	}

	/**
	 * Returns true only for ACTION_PICK or ACTION_GET_CONTENT. A missing action means the
	 * thumbnail is shared.
	 */
	private boolean isPickAction() {
		String action = getFragment().getActivity().getIntent().getAction();
		return Intent.ACTION_PICK.equals(action) || Intent.ACTION_GET_CONTENT.equals(action);		
	}

	public void pickOrShare(ThemeItem item, String action) {		
		FavoriteImageTask task = new FavoriteImageTask(this, item, action);
		// The task runs with one null argument.
		task.execute(new Void[] { null });
	}
	
	/**
	 * Holds the undecoded absolute path of the last file offered for sharing. The pick branch
	 * never sets it.
	 */
	private String lastFilePath;
	
	public void deliverFile(String action, File file) {
		Activity a = getFragment().getActivity();
		
		String filePath = file.getAbsolutePath();
		try {
			// If decoding fails, the undecoded absolute path is used as it is.
			filePath = URLDecoder.decode(filePath, "utf-8");
		} catch (Exception e) {
		}
		Uri data = Uri.parse("file://" + filePath);
		// ACTION_PICK returns the file URI in the launching intent with RESULT_OK and then
		// finishes the activity.
		if (action.equals(Intent.ACTION_PICK)) {
			Intent it = a.getIntent();
			it.setData(data);
			a.setResult(Activity.RESULT_OK, it);
			a.finish();
		} else if (action.equals(Intent.ACTION_SEND)) {
			// The share intent carries the file as a PNG stream with read permission. It opens
			// through a chooser, and falls back to a toast when no app can take it.
			Intent it = new Intent(Intent.ACTION_SEND);
			it.putExtra(Intent.EXTRA_STREAM, data);
			it.setType("image/png");
			it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			lastFilePath = file.getAbsolutePath();
			try {
				a.startActivity(Intent.createChooser(it, getResources().getString(R.string.share_image_using)));
			} catch (ActivityNotFoundException ex) {
				Toast.makeText(a, R.string.not_found_processable_activity, Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Returns "<external storage>/data/<package name>/emoticon" as an absolute path.
	 */
	final String getEmoticonDir() {
		File sd = Environment.getExternalStorageDirectory();
		File data = new File(sd, "data/" + getContext().getPackageName() + "/emoticon");
		return data.getAbsolutePath();
	}	
}
