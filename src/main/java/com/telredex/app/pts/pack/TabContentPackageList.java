/*
 * Shows the package tab as a set of screens swapped inside this view: a recent/hot list, a
 * category list, one category's items, search results, and a grid of one package's themes with a
 * one-tap download button. loadTabContent picks the root screen for a tab tag, click callbacks
 * drill down, and handleBack walks back up by testing which view type and adapter are showing.
 * Each list's adapter is cached in a field, so returning to a screen reuses it instead of
 * reloading. Handlers built in field initializers receive the server replies. Downloads go through
 * checkVipAndDownload, which chooses between an error, a direct download and an ad-list request.
 */
package com.telredex.app.pts.pack;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.telredex.app.ad.ButtonStyles;
import com.telredex.app.pts.R;
import com.telredex.app.pts.StatsReporter;
import com.telredex.app.pts.adapter.CategoryAdapter;
import com.telredex.app.pts.adapter.CategoryClickListener;
import com.telredex.app.pts.adapter.ThemeClickListener;
import com.telredex.app.pts.adapter.ThemePackageListAdapter;
import com.telredex.app.pts.commontheme.AbstractThemeListView;
import com.telredex.app.pts.commontheme.CommonThemesDetailFragment;
import com.telredex.app.pts.media.FontHelper;
import com.telredex.app.pts.media.ImageLoader;
import com.telredex.packet.pts.CategoryItem;
import com.telredex.packet.pts.Request;
import com.telredex.packet.pts.ThemeItem;
import com.telredex.packet.pts.VipHelper;
import com.telredex.packet.pts.VipPacket;

import java.util.Locale;

public class TabContentPackageList extends AbstractThemeListView implements
		View.OnClickListener, ThemeClickListener, CategoryClickListener {

	/**
	 * Last tab tag passed to loadTabContent. handleBack branches on it, so it starts as the recent
	 * tab.
	 */
	private String currentTag = "TAB_TAG_PACKAGE_RECENT";

	/**
	 * Grid loading task from loadGridItems, kept so handleBack can cancel it.
	 */
	private AsyncTask loadTask;

	/**
	 * True after setupView opened a detail from the fragment arguments. While it is set,
	 * loadTabContent for the recent tab does not replace that detail with the recent list.
	 */
	boolean restoringDetail = false;
	/**
	 * Set together with restoringDetail and cleared by showRecentList. While it is set, back from
	 * the grid returns false so the caller handles it, since no list was built underneath.
	 */
	private boolean listResetPending = false;
	VipPacket.AD_LIST adList = null;
	
	/**
	 * Context and server type are kept in this class's own fields as well as being passed to the
	 * superclass.
	 */
	public TabContentPackageList(Context context, String serverType) {
		super(context, serverType);
		this.context = context;
		this.serverType2 = serverType;
	}
	
	Context context;
	String serverType2;

	/** Asked when the VIP popup's continue is pressed: yes starts the download. */
	final void showDownloadQuestionDialog(final ThemeItem selectedItem, final ThemeItem[] selectedItems) {
		new AlertDialog.Builder(context).setTitle(R.string.notice2).setMessage(R.string.ask_download_package)
				.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						startDownload(selectedItem, selectedItems);
					}
				}).setNegativeButton(android.R.string.no, null).show();
	}

	/**
	 * Within VIP service time the selection goes to a download dialog on the fragment's activity.
	 * Otherwise PackageDownloadTask runs with an empty-string argument.
	 */
	private void startDownload(ThemeItem selectedItem,
			ThemeItem[] selectedItems) {
		if (VipHelper.isVipServiceTime(context)) {
			new PackageDownloadDialog(getFragment().getActivity(),
					selectedItem, selectedItems).show();
		} else {
			new PackageDownloadTask(this, selectedItem, selectedItems)
					.execute("");
		}
	}

	/**
	 * Decision order, traced for a selection whose items all have point 0 or null and no vipTheme,
	 * outside VIP time: it is not VIP-blocked and not paid. So it downloads at once only if the
	 * VIP popup count is over; otherwise it requests the ad list and PackageVipHandler continues.
	 * Any VIP item outside VIP time shows the error dialog and downloads nothing.
	 */
	final void checkVipAndDownload(final ThemeItem selectedItem,
			final ThemeItem[] selectedItems) {
		final VipHelper vipHelper = new VipHelper();
		// The popup listener is attached before the checks, so the helper handed to
		// PackageVipHandler already carries it.
		vipHelper.setOnPopupClickListener(new PackageVipPopupListener(this, selectedItem,
				selectedItems));

		boolean containsPaidItem = false;
		boolean containsVipItem = false;
		for (ThemeItem item : selectedItems) {
			// A null or zero point means free. Any other value on any item marks the whole
			// selection as paid.
			if (!(item.point == null || item.point == 0)) {
				containsPaidItem = true;
			}

			if (item.vipTheme) {
				containsVipItem = true;
			}
		}
		if (containsVipItem && !VipHelper.isVipServiceTime(context)) {
			VipHelper.showDownloadErrorDialog(context);
		} else if (VipHelper.isVipServiceTime(context) || containsPaidItem) {
			startDownload(selectedItem, selectedItems);
		} else {
			if (VipHelper.isVipPopupCountOver(context)) {
				startDownload(selectedItem, selectedItems);
			} else {
				VipHelper.requestAdList(context, 0, new PackageVipHandler(this, vipHelper));
			}
		}
	}

	/**
	 * Runs PackageDownloadCompleteTask with a single null Void parameter.
	 */
	final void loadInitialData() {
		new PackageDownloadCompleteTask(this).execute((Void) null);
	}

	@Override
	public void setupView(Context context) {
		Bundle args = getFragment().getArguments();
		// Arguments may be absent; the tab then opens normally through loadTabContent.
		if (args != null) {
			String themeId = args.getString("themeId");
			if (themeId != null) {
				// the theme id is consumed so it opens only once
				args.putString("themeId", null);
				restoringDetail = true;
				listResetPending = true;
				showPackageDetail(themeId);
			}
		}
	}

	/**
	 * Inflates the detail layout on top of the current children, then asks the "pack" server type,
	 * not getServerType(), for the item's detail info. PackageSummaryHandler receives the reply.
	 */
	private void showPackageDetail(String themeId) {
		LayoutInflater.from(context).inflate(
				R.layout.theme_content_templete_package_detail, this);
		FontHelper.applyFontToView(this, FontHelper.typeface);
		setContentViewContainer((FrameLayout) findViewById(R.id.adapterview_container));
		final Request req = new Request("pack");
		req.params.put("req", "item_detail_info");
		req.params.put("id", themeId);
		startLoading(req, new PackageSummaryHandler(this));
	}

	/**
	 * Cached recent-list adapter. Passing it to showRecentList restores the list and its scroll
	 * without a new request.
	 */
	ThemePackageListAdapter recentAdapter;

	/**
	 * Rebuilds the recent list screen. A null adapter sends an item_list_recent_hot request
	 * answered through recentHandler; a cached one is reattached keeping its scroll position.
	 * Either way listResetPending is cleared, since a list now exists under any later grid.
	 */
	private void showRecentList(ThemePackageListAdapter adapter) {
		removeAllViews();
		LayoutInflater.from(context).inflate(
				R.layout.theme_content_package_list, this);
		FontHelper.applyFontToView(this, FontHelper.typeface);
		((TextView) findViewById(R.id.description)).setText(R.string.summary_package_desc);
		findViewById(R.id.search).setOnClickListener(this);
		setContentViewContainer((FrameLayout) findViewById(R.id.adapterview_container));
		if (adapter == null) {
			final Request req = new Request(getServerType());
			req.params.put("req", "item_list_recent_hot");
			startLoading(req, recentHandler);
		} else {
			setAdapterKeepScroll(getCommonListView(), adapter);
		}
		listResetPending = false;
	}

	/**
	 * Receives replies for both the recent list and, from showCategoryList, the category list.
	 */
	private Handler recentHandler = new PackageCategoryHandler(this);

	ThemePackageListAdapter categoryItemAdapter;

	/**
	 * categoryItem is read only when adapter is null. That is why back navigation restoring
	 * categoryItemAdapter passes null for it.
	 */
	private void showCategoryItems(CategoryItem categoryItem,
			ThemePackageListAdapter adapter) {
		removeAllViews();
		LayoutInflater.from(context).inflate(
				R.layout.theme_content_package_list, this);
		FontHelper.applyFontToView(this, FontHelper.typeface);
		((TextView) findViewById(R.id.description)).setText(R.string.summary_package_desc);
		findViewById(R.id.search).setOnClickListener(this);
		setContentViewContainer((FrameLayout) findViewById(R.id.adapterview_container));
		if (adapter == null) {
			final Request req = new Request(getServerType());
			req.params.put("categoryId", String.valueOf(categoryItem.id));
			req.params.put("req", "category_recent_items");
			startLoading(req, categoryHandler);
		} else {
			setAdapterKeepScroll(getCommonListView(), adapter);
		}
	}

	private Handler categoryHandler = new PackageThemeHandler(this);

	CategoryAdapter categoryAdapter;

	private void showCategoryList(CategoryAdapter adapter) {
		removeAllViews();
		LayoutInflater.from(context).inflate(
				R.layout.theme_content_templete_category, this);
		FontHelper.applyFontToView(this, FontHelper.typeface);
		setContentViewContainer((FrameLayout) findViewById(R.id.adapterview_container));
		if (adapter == null) {
			final Request req = new Request(getServerType());
			req.params.put("req", "category_list");
			startLoading(req, recentHandler);
		} else {
			setAdapterKeepScroll(getCommonListView(), adapter);

		}
	}

	Handler itemHandler = new PackageGridHandler(this);

	/**
	 * Adapter of the latest search results. When set, back from a grid returns to the results
	 * instead of the recent list.
	 */
	ThemePackageListAdapter searchAdapter;

	/**
	 * Replaces the screen with the detail layout, hides its grid and shows a centered spinner (-2
	 * is WRAP_CONTENT) while ThemeLoadTask fetches url. The task is given the container, spinner
	 * and grid views along with handler. It is stored in loadTask so handleBack can cancel it.
	 */
	public void loadGridItems(String url, final Handler handler) {
		removeAllViews();
		LayoutInflater.from(context).inflate(
				R.layout.theme_content_templete_package_detail, this);
		FontHelper.applyFontToView(this, FontHelper.typeface);
		FrameLayout contentContainer = (FrameLayout) findViewById(R.id.adapterview_container);
		setContentViewContainer(contentContainer);
		final AbsListView gridView = getCommonGridView();
		gridView.setVisibility(View.GONE);
		final ProgressBar progress = new ProgressBar(getContext());
		contentContainer.addView(progress, new FrameLayout.LayoutParams(-2, -2,
				Gravity.CENTER));
		loadTask = new ThemeLoadTask(this, url, handler, contentContainer,
				progress, gridView);
		loadTask.execute(new Void[] { null });
	}

	/**
	 * Tags both the summary image and the large download button with the item so their click
	 * handlers can read it. stringExtra4 is loaded as the image's URL; when it is null or blank,
	 * both views are hidden. The button image follows the default locale by exact match, so ko_KR
	 * gets the Korean image but a bare "ko" locale falls to English.
	 */
	void bindDownloadButton(ThemeItem themeItem, ImageView image) {
		ImageView bigDownloadButton = (ImageView) findViewById(R.id.img_info_download);
		image.setTag(themeItem);
		bigDownloadButton.setTag(themeItem);
		if (themeItem.stringExtra4 == null
				|| themeItem.stringExtra4.trim().length() == 0) {
			image.setVisibility(View.GONE);
			bigDownloadButton.setVisibility(View.GONE);
		} else {
			ImageLoader.getInstance(context).loadImage(image, themeItem.stringExtra4, true);
			Locale mCurrentLocale = Locale.getDefault();
			if (mCurrentLocale.equals(Locale.KOREA)) {
				bigDownloadButton
						.setImageDrawable(ButtonStyles
								.createTintedDrawable(getContext()
										.getResources().getDrawable(
												R.drawable.pack_oneclick_kor)));
			} else if (mCurrentLocale.equals(Locale.JAPAN)) {
				bigDownloadButton
						.setImageDrawable(ButtonStyles
								.createTintedDrawable(getContext()
										.getResources().getDrawable(
												R.drawable.pack_oneclick_jap)));
			} else {
				bigDownloadButton
						.setImageDrawable(ButtonStyles
								.createTintedDrawable(getContext()
										.getResources().getDrawable(
												R.drawable.pack_oneclick_eng)));
			}
			// Keeps the download button drawn above its siblings in the detail layout.
			bigDownloadButton.bringToFront();
		}
	}

	/**
	 * Shows the root screen for a tab tag and records the tag in currentTag, even a tag that
	 * matches none of the branches.
	 */
	@Override
	public void loadTabContent(String tag) {
		if ("TAB_TAG_PACKAGE_RECENT".equals(tag)) {
			StatsReporter.sendServerEvent("id_recent", serverType2);
			// Entering the recent tab forgets old search results, so back does not return to them.
			searchAdapter = null;
			if (!restoringDetail)
				showRecentList(recentAdapter);

		} else if ("TAB_TAG_PACKAGE_CATEGORY"
				.equals(tag)) {
			StatsReporter.sendServerEvent("id_category", serverType2);
			final Bundle args = getFragment().getArguments();
			final String categoryId;
			// A categoryId argument opens that category's items once and is then cleared. A
			// non-numeric id throws inside Integer.valueOf, and the catch leaves the screen
			// unchanged.
			if ((categoryId = args.getString("categoryId")) != null) {
				args.putString("categoryId", null);
				try {
					final CategoryItem item = new CategoryItem();
					item.id = Integer.valueOf(categoryId);
					showCategoryItems(item, null);
				} catch (Exception e) {
				}
			} else {
				showCategoryList(categoryAdapter);
			}
		} else if ("TAB_TAG_PACKAGE_REQUEST"
				.equals(tag)) {
			// The request tab has no content of its own: it clears the view and opens an email app
			// chooser.
			removeAllViews();
			Intent email = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:contact@mail.example"));
			email.putExtra(Intent.EXTRA_SUBJECT, "");
			email.putExtra(Intent.EXTRA_TEXT, "");
			getContext().startActivity(
					Intent.createChooser(email, getContext().getString(R.string.contact_company)));
		}
		currentTag = tag;
	}

	/**
	 * loadGridItems must run first. It inflates the detail layout holding img_package_summary and
	 * img_info_download, which bindDownloadButton then looks up.
	 */
	@Override
	public void onItemClick(ThemeItem themeItem) {
		loadGridItems(themeItem.stringExtra1, itemHandler);
		ImageView image = (ImageView) findViewById(R.id.img_package_summary);
		bindDownloadButton(themeItem, image);
	}

	@Override
	public void onCategoryClick(CategoryItem categoryItem) {
		showCategoryItems(categoryItem, null);
	}

	/**
	 * Returns true when back was handled inside this tab and false to let the caller act; any
	 * running load is cancelled first. On the recent tab, a grid goes back to the search results
	 * if any, else the recent list, and search results go back to the recent list. On the category
	 * tab, an item list goes to the category list and a grid goes to the item list. While a list
	 * is still loading, its adapter type decides which screen is restored.
	 */
	@Override
	public boolean handleBack() {
		cancelLoading();
		if (loadTask != null) {
			loadTask.cancel(true);
			// loadGridItems hid the grid, so the current content is made visible again in case the
			// cancelled task never showed it.
			View current = getCurrentContentView();
			if (current != null)
				current.setVisibility(View.VISIBLE);
		}

		if ("TAB_TAG_PACKAGE_RECENT"
				.equals(currentTag)) {
			if (getCurrentContentView() instanceof GridView
					|| (isLoading() && getCurrentContentView() instanceof ListView)) {
				if (listResetPending) {
					return false;
				}

				showRecentList(searchAdapter != null ? searchAdapter
						: recentAdapter);
				return true;
			} else if (getCurrentContentView() instanceof ListView
					&& ((ListView) getCurrentContentView()).getAdapter()
							.equals(searchAdapter)) {
				showRecentList(recentAdapter);
				searchAdapter = null;
				return true;
			}
		} else if ("TAB_TAG_PACKAGE_CATEGORY"
				.equals(currentTag)) {
			if (getCurrentContentView() instanceof ListView) {
				if (isLoading()) {
					if (((AbsListView) getCurrentContentView()).getAdapter() instanceof CategoryAdapter) {
						showCategoryList(categoryAdapter);
						return true;
					} else if (((AbsListView) getCurrentContentView())
							.getAdapter() instanceof ThemePackageListAdapter) {
						showCategoryItems((CategoryItem) null, categoryItemAdapter);
						return true;
					}
				} else if (((AbsListView) getCurrentContentView()).getAdapter() instanceof ThemePackageListAdapter) {
					showCategoryList(categoryAdapter);
					return true;
				}
			} else if (getCurrentContentView() instanceof GridView) {
				showCategoryItems((CategoryItem) null, categoryItemAdapter);
				return true;
			}
		}
		return false;
	}

	/**
	 * Only the search view registers this listener, so any click opens the search dialog.
	 */
	@Override
	public void onClick(View view) {
		showSearchDialog();
	}

	/**
	 * Searches only while a list is showing; from a grid the query is ignored. Results arrive
	 * through searchHandler.
	 */
	@Override
	public void search(String query) {
		if (getCurrentContentView() instanceof ListView) {
			final Request req = new Request(getServerType());
			req.params.put("req", "search_item");
			req.params.put("keyword", query);
			startLoading(req, searchHandler);
		}
	}

	private Handler searchHandler = new PackageListHandler(this);

	/**
	 * A null id leaves nothing to open, so a network warning is shown instead. Otherwise the
	 * detail fragment opens with the package tag turned off.
	 */
	@Override
	public void onThumbClicked(String serverType, ThemeItem themeItem) {
		if (themeItem.id == null) {
			Toast.makeText(getContext(), R.string.network_unstable,
					Toast.LENGTH_SHORT).show();
			return;
		}
		final Bundle bundle = new Bundle();
		bundle.putString("serverType", serverType);
		bundle.putInt("themeId", themeItem.id);
		bundle.putBoolean("drawPackageTag", false);
		getFragment().navigateTo(CommonThemesDetailFragment.class, bundle);

	}
}
