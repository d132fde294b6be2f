/*
 * Shows the recommended and best package tabs, each as a list whose rows open a grid of that
 * package's themes with a one-tap download button. setupView always starts on the recommend list.
 * loadTabContent switches between the two lists and reuses their cached adapters, and handleBack
 * returns from a grid or search results to the current tab's list. Downloads follow the same VIP
 * decision as the package list tab, using this tab's own task, handlers and popup listener.
 */
package com.telredex.app.pts.pack;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.Toast;

import com.telredex.app.ad.ButtonStyles;
import com.telredex.app.pts.R;
import com.telredex.app.pts.StatsReporter;
import com.telredex.app.pts.adapter.ThemeDetailClickListener;
import com.telredex.app.pts.adapter.ThemePackageDetailAdapter;
import com.telredex.app.pts.commontheme.AbstractThemeListView;
import com.telredex.app.pts.commontheme.CommonThemesDetailFragment;
import com.telredex.app.pts.media.FontHelper;
import com.telredex.app.pts.media.ImageLoader;
import com.telredex.packet.pts.Request;
import com.telredex.packet.pts.ThemeItem;
import com.telredex.packet.pts.VipHelper;
import com.telredex.packet.pts.VipPacket;

import java.util.Locale;

public class TabContentRecommendPackageList extends AbstractThemeListView
		implements View.OnClickListener, ThemeDetailClickListener {

	/**
	 * Tag last passed to loadTabContent; handleBack picks the list to restore from it.
	 */
	private String currentTag = "TAB_TAG_PACKAGE_RECOMMEND";

	/**
	 * Grid loading task from loadGridItems, kept so handleBack can cancel it.
	 */
	private AsyncTask loadTask2;

	VipPacket.AD_LIST adList = null;
	
	public TabContentRecommendPackageList(Context context, String serverType) {
		super(context,serverType);
		this.context = context;
		this.serverType3 = serverType;
	}

	Context context;
	String serverType3;
	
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
	 * Within VIP service time the selection opens a download dialog. Otherwise
	 * RecommendDownloadTask runs with an empty-string argument.
	 */
	private void startDownload(ThemeItem selectedItem,
			ThemeItem[] selectedItems) {
		if (VipHelper.isVipServiceTime(context)) {
			new PackageDownloadDialog(getFragment().getActivity(),
					selectedItem, selectedItems).show();
		} else {
			new RecommendDownloadTask(this, selectedItem, selectedItems)
					.execute("");
		}
	}

	/**
	 * A VIP item outside VIP time shows the error dialog, and VIP time or any paid item downloads
	 * at once. Otherwise a free selection downloads directly once the VIP popup count is over; if
	 * not, the ad list is requested and RecommendVipHandler continues.
	 */
	final void checkVipAndDownload(final ThemeItem selectedItem,
			final ThemeItem[] selectedItems) {
		final VipHelper vipHelper = new VipHelper();
		vipHelper.setOnPopupClickListener(new RecommendVipPopupListener(this,
				selectedItem, selectedItems));

		boolean containsPaidItem = false;
		boolean containsVipItem = false;
		for (ThemeItem item : selectedItems) {
			// A null or zero point counts as free.
			if (item.point != null && item.point != 0) {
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
				VipHelper.requestAdList(context, 0, new RecommendVipHandler(this, vipHelper));
			}
		}
	}

	final void loadInitialData() {
		new ShowCompleteTask(this).execute((Void) null);
	}

	@Override
	public void setupView(Context context) {
		// Always opens on the recommend list with no cached adapter, so the first display sends a
		// request.
		showRecommendList(null, "TAB_TAG_PACKAGE_RECOMMEND");
	}

	ThemePackageDetailAdapter recommendAdapter;

	/**
	 * tag only chooses the request: the recommend tag asks for item_list_package_recommend through
	 * recommendHandler, and any other tag asks for item_list_package_best through bestHandler. A
	 * non-null adapter is reattached with its scroll kept, and no request is sent.
	 */
	private void showRecommendList(ThemePackageDetailAdapter adapter, String tag) {
		removeAllViews();
		LayoutInflater.from(context).inflate(
				R.layout.theme_content_package_list, this);
		FontHelper.applyFontToView(this, FontHelper.typeface);
		findViewById(R.id.search).setOnClickListener(this);
		setContentViewContainer((FrameLayout) findViewById(R.id.adapterview_container));
		if ("TAB_TAG_PACKAGE_RECOMMEND"
				.equals(tag)) {
			if (adapter == null) {
				final Request req = new Request(getServerType());
				req.params.put("req", "item_list_package_recommend");
				startLoading(req, recommendHandler);
			} else {
				setAdapterKeepScroll(getCommonListView(), adapter);
			}
		} else {
			if (adapter == null) {
				final Request req = new Request(getServerType());
				req.params.put("req", "item_list_package_best");
				startLoading(req, bestHandler);
			} else {
				setAdapterKeepScroll(getCommonListView(), adapter);
			}
		}
	}

	private Handler recommendHandler = new RecommendCategoryHandler(this);

	ThemePackageDetailAdapter bestAdapter;

	/**
	 * Adapter that handleBack prefers over the tab's own adapter when leaving a grid or a load.
	 * loadTabContent clears it on every tab switch.
	 */
	ThemePackageDetailAdapter currentAdapter;

	private Handler bestHandler = new RecommendThemeHandler(this);

	/**
	 * Works like the package list grid loader, except the grid's adapter is first set to null so
	 * old items do not show when the grid becomes visible again.
	 */
	public void loadGridItems(String url, final Handler handler) {
		removeAllViews();
		LayoutInflater.from(context).inflate(
				R.layout.theme_content_templete_package_detail, this);
		FontHelper.applyFontToView(this, FontHelper.typeface);
		FrameLayout contentContainer = (FrameLayout) findViewById(R.id.adapterview_container);
		setContentViewContainer(contentContainer);
		final AbsListView gridView = getCommonGridView();
		setAdapterKeepScroll(gridView, null);
		gridView.setVisibility(View.GONE);
		final ProgressBar progress = new ProgressBar(getContext());
		contentContainer.addView(progress, new FrameLayout.LayoutParams(-2, -2,
				Gravity.CENTER));
		loadTask2 = new LoadThemeItemsTask(this, url, handler, contentContainer,
				progress, gridView);
		loadTask2.execute(new Void[] { null });
	}

	/**
	 * Receives the grid data requested by onDetailClick.
	 */
	private Handler summaryHandler = new RecommendGridHandler(this);

	private Handler searchHandler = new RecommendListHandler(this);

	/**
	 * Tags both views with the item and loads stringExtra4 as the summary image URL, or hides both
	 * views when it is blank. The button image is picked by exact default-locale match: Korea,
	 * Japan, else English.
	 */
	private void bindDownloadButton(ThemeItem themeItem, ImageView image) {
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
			bigDownloadButton.bringToFront();
		}
	}

	@Override
	public void loadTabContent(String tag) {
		// Switching tabs drops any alternate adapter, so back leads to the new tab's own list.
		currentAdapter = null;
		if ("TAB_TAG_PACKAGE_RECOMMEND".equals(tag)) {
			StatsReporter.sendServerEvent("recommend_theme", serverType3);
			showRecommendList(recommendAdapter, tag);
		} else if ("TAB_TAG_PACKAGE_BEST"
				.equals(tag)) {
			StatsReporter.sendServerEvent("best_theme", serverType3);
			showRecommendList(bestAdapter, tag);
		}

		currentTag = tag;
	}

	@Override
	public void onDetailClick(ThemeItem themeItem) {
		// loadGridItems inflates the layout holding the views that bindDownloadButton looks up, so
		// it must run first.
		loadGridItems(themeItem.stringExtra1, summaryHandler);
		ImageView image = (ImageView) findViewById(R.id.img_package_summary);
		bindDownloadButton(themeItem, image);

	}

	/**
	 * Traced on the best tab with a grid showing and currentAdapter set: back restores
	 * currentAdapter's list and then clears it, so the next back from a grid uses bestAdapter. The
	 * recommend branch leaves currentAdapter set. A list whose adapter equals currentAdapter goes
	 * back to the tab's own list. Returns false when nothing matched.
	 */
	@Override
	public boolean handleBack() {
		cancelLoading();
		if (loadTask2 != null) {
			loadTask2.cancel(true);
			View current = getCurrentContentView();
			if (current != null)
				current.setVisibility(View.VISIBLE);
		}

		// A grid or a load in progress counts as a nested screen. True is returned even if
		// currentTag matches neither tab.
		if (getCurrentContentView() instanceof GridView || isLoading()) {
			if ("TAB_TAG_PACKAGE_RECOMMEND"
					.equals(currentTag)) {
				 showRecommendList((currentAdapter != null) ? currentAdapter :
				 recommendAdapter,
				 "TAB_TAG_PACKAGE_RECOMMEND");
			} else if ("TAB_TAG_PACKAGE_BEST"
					.equals(currentTag)) {
				 showRecommendList((currentAdapter != null) ? currentAdapter :
				 bestAdapter,
				 "TAB_TAG_PACKAGE_BEST");
				 currentAdapter = null;
			}
			return true;
		} else if (getCurrentContentView() instanceof ListView
				&& ((ListView) getCurrentContentView()).getAdapter().equals(
						currentAdapter)) {
			if ("TAB_TAG_PACKAGE_RECOMMEND"
					.equals(currentTag)) {
				showRecommendList(recommendAdapter,
						"TAB_TAG_PACKAGE_RECOMMEND");
			} else if ("TAB_TAG_PACKAGE_BEST"
					.equals(currentTag)) {
				showRecommendList(bestAdapter,
						"TAB_TAG_PACKAGE_BEST");
			}
			return true;
		}

		return false;
	}

	@Override
	public void onClick(View view) {
		showSearchDialog();
	}

	@Override
	public void search(String query) {
		// Searches only while a list is showing; results arrive through searchHandler.
		if (getCurrentContentView() instanceof ListView) {
			final Request req = new Request(getServerType());
			req.params.put("req", "search_item");
			req.params.put("keyword", query);
			startLoading(req, searchHandler);
		}
	}

	@Override
	public void onThumbClicked(String serverType, ThemeItem themeItem) {
		// Without an id there is nothing to open, so a network warning is shown instead.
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
