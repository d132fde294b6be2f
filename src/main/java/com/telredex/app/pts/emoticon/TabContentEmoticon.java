/*
 * Shows an emoticon tab with a category list and a three-column grid of items, which are fetched
 * from the server in the background. setupView inflates the layout, puts the shared grid into the
 * content container and requests the category list. Tapping a category then requests that
 * category's items. Every reply goes to TabContentEmoticonHandler. Tapping a thumbnail starts an
 * EmoticonImageTask. deliverFile turns a saved image file into either a result for the calling
 * activity or a share chooser.
 */
package com.telredex.app.pts.emoticon;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Toast;

import com.telredex.app.pts.R;
import com.telredex.app.pts.adapter.CategoryClickListener;
import com.telredex.app.pts.adapter.ThemeAdapter;
import com.telredex.app.pts.commontheme.AbstractThemeListView;
import com.telredex.app.pts.media.ImageLoader;
import com.telredex.packet.pts.CategoryItem;
import com.telredex.packet.pts.Request;
import com.telredex.packet.pts.ThemeItem;

import java.io.File;
import java.net.URLDecoder;

public class TabContentEmoticon extends AbstractThemeListView implements CategoryClickListener {
	/**
	 * One handler receives the replies to every request this view starts: the category list, the
	 * full item list and the per-category items.
	 */
	private Handler requestHandler = new TabContentEmoticonHandler(this);
	/**
	 * loadTabContent treats null here as nothing loaded yet and gives the grid no adapter.
	 */
	ThemeAdapter adapter;
	ListView categoryList;
	String selectedCategory;
	ImageLoader themeManager;

	public TabContentEmoticon(Context context, String id) {
		super(context, id);
		// The image loader is a shared instance obtained from the context, not one created per
		// tab.
		this.themeManager = ImageLoader.getInstance(context);
	}

	@Override
	public void setupView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflating with this view as root attaches the layout's children to it, which the
		// findViewById calls below rely on.
		inflater.inflate(R.layout.theme_content_emoticon, this);
		categoryList = (ListView) findViewById(R.id.category);
		
		// The container has to be set before showContentView so that the grid has a place to be
		// shown in.
		setContentViewContainer((FrameLayout) findViewById(R.id.adapterview_container));
		showContentView(getCommonGridView());
		
		Request request = new Request(getServerType());
		request.params.put("req", "category_list");
		this.startLoading(request, requestHandler);
	}
	
	@Override
	public void loadTabContent(String id) {
		GridView grid = getCommonGridView();
		// The column count is reset to three on every load because the grid is shared through
		// getCommonGridView.
		grid.setNumColumns(3);
		if (adapter != null) {
			// The current favorite list is pushed into the adapter as its selected ids before it
			// is reattached, so favorites changed since the last load are reflected.
			adapter.setSelectedIds(getFavoriteList());
			setAdapterKeepScroll(grid, adapter);
		} else {
			setAdapterKeepScroll(grid, null);
		}
	}

	@Override
	public void onCategoryClick(CategoryItem category) {
		// Only the category with id 200 asks for every item with no category id. Any other id asks
		// for that category's recent items in detail form; for example, id 7 sends categoryId "7".
		if (category.id == 200) {
			Request request = new Request(getServerType());
			request.params.put("req", "item_list_all");
			this.startLoading(request, requestHandler);
		} else {
			Request request = new Request(getServerType());
			request.params.put("req", "category_recent_items");
			request.params.put("categoryId", String.valueOf(category.id));
			request.params.put("listType", "detail");
			this.startLoading(request, requestHandler);
		}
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
	 * Returns true only when the activity was started with ACTION_PICK or ACTION_GET_CONTENT. A
	 * null or any other action counts as sharing.
	 */
	private boolean isPickAction() {
		String action = getFragment().getActivity().getIntent().getAction();
		return Intent.ACTION_PICK.equals(action) || Intent.ACTION_GET_CONTENT.equals(action);		
	}

	public void pickOrShare(ThemeItem item, String action) {		
		// The task is executed with a single null argument.
		EmoticonImageTask task = new EmoticonImageTask(this, item, action);
		task.execute(new Void[] { null });
	}
	
	public void deliverFile(String action, File file) {
		Activity a = getFragment().getActivity();
		
		String filePath = file.getAbsolutePath();
		try {
			// Decodes percent escapes in the path; for example, "a%20b.png" becomes "a b.png" and
			// "+" becomes a space. If decoding throws, the raw absolute path is kept.
			filePath = URLDecoder.decode(filePath, "utf-8");
		} catch (Exception e) {
		}
		Uri data = Uri.parse("file://" + filePath);
		// GET_CONTENT callers also arrive here, since onThumbClicked maps them to ACTION_PICK. The
		// launching intent is reused as the result and the activity finishes.
		if (action.equals(Intent.ACTION_PICK)) {
			Intent it = a.getIntent();
			it.setData(data);
			a.setResult(Activity.RESULT_OK, it);
			a.finish();
		} else if (action.equals(Intent.ACTION_SEND)) {
			// Sharing sends the file as a PNG stream with read permission through a chooser. If no
			// app can handle it, a short toast is shown. Any other action does nothing.
			Intent it = new Intent(Intent.ACTION_SEND);
			it.putExtra(Intent.EXTRA_STREAM, data);
			it.setType("image/png");
			it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			try {
				a.startActivity(Intent.createChooser(it, getResources().getString(R.string.share_image_using)));
			} catch (ActivityNotFoundException ex) {
				Toast.makeText(a, R.string.not_found_processable_activity, Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Returns "<external storage>/data/<this app's package name>/emoticon" as an absolute path.
	 */
	final String getEmoticonDir() {
		File sd = Environment.getExternalStorageDirectory();
		File data = new File(sd, "data/" + getContext().getPackageName() + "/emoticon");
		return data.getAbsolutePath();
	}	
}
