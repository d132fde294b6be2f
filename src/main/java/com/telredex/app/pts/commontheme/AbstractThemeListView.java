/*
 * A FrameLayout base for theme browsing screens that shows one content view at a time inside a
 * separate container, runs loads in the background with a centered spinner, keeps scroll positions
 * per adapter, and stores favorite theme ids per server type in a local database.
 * setContentViewContainer must be called before showContentView or startLoading, because both use
 * the container directly. A load goes through startLoading, which cancels the previous task, hides
 * the current content and adds a ProgressBar. The results arrive at a Handler; by default that is
 * ThemeListHandler, which builds an adapter and calls setAdapterKeepScroll. Thumbnail taps are
 * routed to a detail fragment chosen by server type.
 */
package com.telredex.app.pts.commontheme;

import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.telredex.app.pts.R;
import com.telredex.app.pts.ThemeFragment;
import com.telredex.app.pts.adapter.ThemeFavoriteListener;
import com.telredex.app.pts.bg.BGImageDetailFragment;
import com.telredex.app.pts.cover.FacebookCoverDetailFragment;
import com.telredex.app.pts.svg.GifImageDetailFragment;
import com.telredex.app.pts.network.UrlUtils;
import com.telredex.app.pts.storage.FavoriteStore;
import com.telredex.packet.pts.Request;
import com.telredex.packet.pts.ThemeItem;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class AbstractThemeListView extends FrameLayout implements ThemeFavoriteListener {

	ThemeFragment themeFragment;

	private final String serverType;

	private final String serverUrl;

	private ListView commonListView;

	private GridView commonGridView;

	FrameLayout contentViewContainer;

	/**
	 * Maps an adapter to an IntPair holding its first visible position and the top offset of that
	 * row. Lookups use the adapter's equals, so a saved position is found again only for the same
	 * adapter instance, unless the adapter class overrides equals.
	 */
	private HashMap scrollStates = new HashMap();

	private OnValueSelectedListener tabChangeListener = null;

	/**
	 * search() passes this handler, so search results reach ThemeListHandler and are shown in the
	 * common grid.
	 */
	protected Handler handler = new ThemeListHandler(this);

	View currentContentView;

	/**
	 * Holds the most recently started task. cancelLoading does not clear it, so a later
	 * cancelLoading call still makes the current content visible again.
	 */
	private AsyncTask loadTask;

	public AbstractThemeListView(Context context, String serverType) {
		super(context);
		this.serverType = serverType;
		// The URL is resolved once here, so a server type fixed at construction always maps to the
		// same serverUrl.
		this.serverUrl = UrlUtils.serverUrl(serverType);
	}

	public abstract void setupView(Context context);

	public abstract void loadTabContent(String tab);

	public void setOnThemeTabChangeListener(OnValueSelectedListener onThemeTabChangeListener) {
		this.tabChangeListener = onThemeTabChangeListener;
	}

	public ListView getCommonListView() {
		return this.commonListView;
	}

	public void setCommonListView(ListView commonListView) {
		this.commonListView = commonListView;
	}

	public GridView getCommonGridView() {
		return this.commonGridView;
	}

	public void setCommonGridView(GridView commonGridView) {
		this.commonGridView = commonGridView;
	}

	public void setFragment(ThemeFragment fragment) {
		this.themeFragment = fragment;
	}

	public ThemeFragment getFragment() {
		return this.themeFragment;
	}

	public String getServerType() {
		return this.serverType;
	}

	public String getServerUrl() {
		return this.serverUrl;
	}

	/**
	 * Forwards the selected position to the listener; if no listener was set, nothing happens.
	 */
	public void setTabChanged(int position) {
		if (this.tabChangeListener != null) {
			this.tabChangeListener.onValueSelected(position);
		}
	}

	public void setContentViewContainer(FrameLayout contentViewContainer) {
		this.contentViewContainer = contentViewContainer;
	}

	/**
	 * The view is detached from any old parent first, because addView throws if the view already
	 * has one. removeAllViews also drops a spinner left by startLoading, so isLoading returns
	 * false afterwards.
	 */
	public void showContentView(View content) {
		ViewParent parent = content.getParent();
		if (parent != null) {
			ViewGroup myParent = (ViewGroup) parent;
			myParent.removeView(content);
		}
		this.contentViewContainer.removeAllViews();
		this.currentContentView = content;
		this.contentViewContainer.addView(content);
		content.setVisibility(VISIBLE);
	}

	public View getCurrentContentView() {
		return this.currentContentView;
	}

	/**
	 * Synchronized, so two calls cannot interleave the cancel, add-spinner and start steps. The
	 * spinner is added on top of the hidden content rather than replacing it.
	 */
	public synchronized void startLoading(Request req, Handler handler) {
		this.cancelLoading();
		if (this.currentContentView != null) {
			this.currentContentView.setVisibility(GONE);
		}
		ProgressBar progress = new ProgressBar(this.getContext());
		this.contentViewContainer.addView(progress, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		this.loadTask = new ThemeLoadTask(this, req, handler, progress);
		this.loadTask.execute(new Void[] { null });
	}

	public ArrayList getFavoriteList() {
		FavoriteStore favoriteStore = new FavoriteStore(this.getContext(), "themesFavorite.db");
		// Opens a new store on each call. The ids are filtered to this view's server type and
		// sorted by themeId in ascending order.
		return (ArrayList) favoriteStore.queryValue("SELECT * FROM favorite WHERE serverType=? ORDER BY themeId ASC", new ThemeIdListReader(this), this.getServerType());
	}

	private void addFavorite(int themeId) {
		FavoriteStore favoriteStore = new FavoriteStore(this.getContext(), "themesFavorite.db");
		// Rows are keyed by server type plus theme id, so the same id under two server types makes
		// two separate favorites.
		favoriteStore.insertRow("favorite", this.getServerType(), themeId);
	}

	private void removeFavorite(int themeId) {
		FavoriteStore favoriteStore = new FavoriteStore(this.getContext(), "themesFavorite.db");
		favoriteStore.deleteRow("favorite", this.getServerType(), themeId);
	}

	/**
	 * Shows the view first, then saves the scroll state of the adapter being replaced and restores
	 * any state saved for the incoming one. For example, if the old list had position 12 at top
	 * -40, setting that adapter again later calls setSelectionFromTop(12, -40). A GridView gets
	 * the new adapter but its position is not restored.
	 */
	public void setAdapterKeepScroll(AbsListView view, BaseAdapter adapter) {
		this.showContentView(view);
		if (view != null) {
			Adapter backupAdapter = view.getAdapter();
			if (backupAdapter != null) {
				IntPair pair = new IntPair();
				pair.first = view.getFirstVisiblePosition();
				View v = view.getChildAt(0);
				// When the list has no children, such as with an empty adapter, the offset falls
				// back to 0.
				pair.second = v != null ? v.getTop() : 0;
				this.scrollStates.put(backupAdapter, pair);
			}
			IntPair pair = (IntPair) this.scrollStates.get(adapter);
			if (view instanceof ListView) {
				ListView list = (ListView) view;
				list.setAdapter(adapter);
				if (pair != null) {
					list.setSelectionFromTop(pair.first, pair.second);
				}
			} else if (view instanceof GridView) {
				GridView grid = (GridView) view;
				grid.setAdapter(adapter);
			}
		}
	}

	/**
	 * Returns false so the caller still goes ahead with its own back handling after the load is
	 * cancelled.
	 */
	public boolean handleBack() {
		this.cancelLoading();
		return false;
	}

	@Override
	public void onFavoriteChanged(ThemeItem item, boolean favorite) {
		if (favorite) {
			// item.id must not be null, because intValue is called on it.
			this.addFavorite(item.id.intValue());
		} else {
			this.removeFavorite(item.id.intValue());
		}
	}

	@Override
	public void onThumbClicked(String serverType, ThemeItem item) {

		// Without an id, no detail screen can be opened, so only a toast is shown.
		if (item.id == null) {
			Toast.makeText(getContext(), R.string.network_unstable, Toast.LENGTH_SHORT).show();
		} else {
			Bundle args = new Bundle();
			args.putString("serverType", serverType);
			args.putInt("themeId", item.id.intValue());

			// The server type picks the detail screen. "fb_cover" opens with navigateForResult and
			// request code 100, and any type not listed falls through to
			// CommonThemesDetailFragment.
			if ("bg".equals(serverType)) {
				this.themeFragment.navigateTo(BGImageDetailFragment.class, args);
			} else if ("kte".equals(serverType)) {
				// "kte" items open no detail page
			} else if ("gif_wallpaper".equals(serverType)) {
				this.themeFragment.navigateTo(GifImageDetailFragment.class, args);
			} else {
				if ("fb_cover".equals(serverType)) {
					this.themeFragment.navigateForResult(FacebookCoverDetailFragment.class, args, 100);
				} else {
					this.themeFragment.navigateTo(CommonThemesDetailFragment.class, args);
				}
			}
		}
	}

	public void showSearchDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
		builder.setTitle(R.string.search);
		final EditText editText = new EditText(this.getContext());
		editText.setHint(R.string.enter_search_keyword);
		editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		editText.setSingleLine();
		builder.setView(editText);
		builder.setPositiveButton(android.R.string.ok, new InputDialogClickListener(this, editText));
		builder.setNegativeButton(android.R.string.cancel, new DismissClickListener(this));
		final AlertDialog dialog = builder.create();
		dialog.show();
		// The editor action listener is attached after create, because it needs the dialog to
		// dismiss it.
		editText.setOnEditorActionListener(new EditorDoneListener(this, dialog));
		// Posting delays showing the keyboard until the EditText is attached and laid out in the
		// shown dialog.
		editText.post(new ShowSearchKeyboardRunnable(this, editText));
	}

	public void search(String keyword) {
		// A search runs only while the grid is the current content; otherwise the keyword is
		// ignored.
		if (this.currentContentView instanceof GridView) {
			Request req2 = new Request(this.getServerType());
			req2.params.put("req", "search_item");
			req2.params.put("keyword", keyword);
			this.startLoading(req2, this.handler);
		}
	}

	/**
	 * Loading is detected by looking for a ProgressBar child in the container. If the scan throws,
	 * the exception is swallowed and false is returned.
	 */
	public boolean isLoading() {
		if (this.contentViewContainer != null) {
			int childCount = this.contentViewContainer.getChildCount();
			try {
				for (int i = 0; i < childCount; ++i) {
					if (this.contentViewContainer.getChildAt(i) instanceof ProgressBar) {
						return true;
					}
				}
			} catch (Exception ignored) {
			}
		}
		return false;
	}

	public void cancelLoading() {
		if (this.loadTask != null) {
			// cancel(true) allows the task's thread to be interrupted. The content that
			// startLoading hid is then made visible again.
			this.loadTask.cancel(true);
			if (this.currentContentView != null) {
				this.currentContentView.setVisibility(VISIBLE);
			}
		}
	}
}
