/*
 * Builds a vertical column of tappable rows for one navigation group and turns a row's key string
 * into a launched screen. showGroup clears the layout and calls one add*Items method, and each of
 * those calls addItem once per row. addItem stores the row's key as the view tag and registers
 * this view as its click listener, so a tap comes back through onClick into the static openByType.
 * openByType either starts a dedicated screen or builds an ordered list of TabInfo entries. It
 * serializes that list to JSON with Gson and starts PhoneThemeShopFragActivity hosting
 * CommonThemesTab, with the data in a Bundle. The static open* methods can also be called directly
 * with a preset tab position, category id or source.
 */
package com.telredex.app.pts.navi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telredex.app.pts.PhoneThemeShopFragActivity;
import com.telredex.app.pts.R;
import com.telredex.app.pts.StatsReporter;
import com.telredex.app.pts.bg.TabContentBGCategory;
import com.telredex.app.pts.bg.TabContentBGFavorite;
import com.telredex.app.pts.bg.TabContentBGPop;
import com.telredex.app.pts.bg.TabContentBGRecent;
import com.telredex.app.pts.bg.TabContentBGTheme;
import com.telredex.app.pts.commontheme.CommonThemesTab;
import com.telredex.app.pts.commontheme.TabContentCategory;
import com.telredex.app.pts.commontheme.TabContentFavorite;
import com.telredex.app.pts.commontheme.TabContentPop;
import com.telredex.app.pts.commontheme.TabContentRecent;
import com.telredex.app.pts.commontheme.TabContentThemebot;
import com.telredex.app.pts.commontheme.TabInfo;
import com.telredex.app.pts.media.DrawableUtils;
import com.telredex.app.pts.dynamiclivewall.DynamicLiveWallActivity;
import com.telredex.app.pts.iconpack.TabContentIconPackCategory;
import com.telredex.app.pts.iconpack.TabContentIconPackFavorite;
import com.telredex.app.pts.iconpack.TabContentIconPackPop;
import com.telredex.app.pts.iconpack.TabContentIconPackRecent;
import com.telredex.app.pts.iconstyle.TabContentIconStyleCategory;
import com.telredex.app.pts.iconstyle.TabContentIconStyleFavorite;
import com.telredex.app.pts.iconstyle.TabContentIconStylePop;
import com.telredex.app.pts.iconstyle.TabContentIconStyleRecent;
import com.telredex.app.pts.ptslocker.TabContentLockerCategory;
import com.telredex.app.pts.ptslocker.TabContentLockerFavorite;
import com.telredex.app.pts.ptslocker.TabContentLockerPop;
import com.telredex.app.pts.ptslocker.TabContentLockerRecent;

import java.util.ArrayList;
import java.util.List;

public class NaviCommon extends LinearLayout implements View.OnClickListener {

	/**
	 * Created once in the constructor and reused by addItem for every row it inflates.
	 */
	private LayoutInflater inflater;
	/**
	 * The context given at construction; onClick passes it to openByType, which uses it to start
	 * every activity.
	 */
	private Context context;

	public NaviCommon(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflater = LayoutInflater.from(context);
		// Rows are stacked top to bottom, and addItem gives each row zero height plus a weight, so
		// the rows share the column's height between them.
		setOrientation(VERTICAL);
	}

	public NaviCommon(Context context) {
		this(context, null);
	}

	/**
	 * Replaces all rows with those of the given group number. Only 3 and 5 to 12 have row sets.
	 * Any other number, such as 4, leaves the layout empty, because removeAllViews runs before the
	 * switch and the switch has no default case.
	 */
	public void showGroup(int group) {
		removeAllViews();
		switch (group) {
		case 6:
			addLauncherItems();
			break;
		case 7:
			addLockerItems();
			break;
		case 8:
			addSocialItems();
			break;
		case 9:
			addKeyboardItems();
			break;
		case 10:
			addToolItems();
			break;
		case 11:
			addNoteItems();
			break;
		case 12:
			addMediaItems();
			break;
		case 5:
			addThemeItems();
			break;
		case 3:
			addWallpaperItems();
			break;
		}
	}
	@Override
	public void onClick(View v) {
		// The tag is the key string set by addItem, so the cast holds for rows built here. A view
		// without a tag gives null, which matches no key and reaches the final else branch.
		String serverType = (String)v.getTag();
		// Row clicks never carry a tab position, category or source, so the opened screen only
		// gets the defaults chosen inside openByType.
		openByType(context, serverType, null, null, null);
	}
	
	/**
	 * Dispatches on the key. Nine keys have their own targets. Every other key gets the shared tab
	 * set, including keys with no dedicated screen such as "lbg" or "ks". Every branch reports the
	 * key to StatsReporter before opening. tabPosition and categoryId are passed through as
	 * strings, and from is only forwarded to the two ThemeNavi shops that accept it.
	 */
	public static void openByType(Context context, String serverType, String tabPosition, String categoryId, String from) {
		// Only the final else branch fills and uses this list; the other branches build their own
		// tabs or none.
		List<TabInfo> tablist = new ArrayList<TabInfo>();
		// This key skips the tab host and starts its own activity, with a boolean extra marking
		// that it was started from here.
		if ("dlbg".equals(serverType)) {
			StatsReporter.sendRunnedThemeEvent(serverType); 
			Intent intent = new Intent(context, DynamicLiveWallActivity.class);
			intent.putExtra("runned_at_pts", true);
			context.startActivity(intent);
		} else if ("bg".equals(serverType)) {
			StatsReporter.sendRunnedThemeEvent(serverType); 
			// Delegates to openBackground, whose tab set adds a theme-category tab that the
			// generic set lacks.
			openBackground(context, serverType, tabPosition, categoryId);
		} else if ("pack".equals(serverType)) {
			StatsReporter.sendRunnedThemeEvent(serverType); 
			ThemeNavi.openPackageShop(context, null, tabPosition, categoryId);
		} else if ("recommend_package".equals(serverType)) {
			StatsReporter.sendRunnedThemeEvent(serverType); 
			ThemeNavi.openRecommendShop(context, tabPosition, categoryId);
		} else if ("iconpack".equals(serverType)) {
			StatsReporter.sendRunnedThemeEvent(serverType); 
			openIconPack(context, serverType, tabPosition, categoryId);
		} else if ("pts_iconstyle".equals(serverType) || "pts_framestyle".equals(serverType)) {
			StatsReporter.sendRunnedThemeEvent(serverType); 
			openIconStyle(context, serverType, tabPosition, categoryId);
		} else if ("ptslocker".equals(serverType)) {
			StatsReporter.sendRunnedThemeEvent(serverType); 
			openPtsLocker(context, tabPosition, categoryId);
		} else if ("pts_stamp".equals(serverType)) {
			StatsReporter.sendRunnedThemeEvent(serverType); 
			ThemeNavi.openEmoticonShop(context, from, tabPosition);
		} else if ("fb_cover".equals(serverType)) {
			StatsReporter.sendRunnedThemeEvent(serverType); 
			ThemeNavi.openFacebookCoverShop(context, from, tabPosition);
		} else {
			StatsReporter.sendRunnedThemeEvent(serverType); 
			// Tab order is list order: recent first, then the optional themebot tab, then popular,
			// category and favorite.
			tablist.add(new TabInfo("TAB_TAG_RECENT"
					, R.string.latest_theme
					, R.drawable.icon_new
					, R.drawable.icon_new_sel
					, TabContentRecent.class.getName()
					));
			// Only these seven keys get the extra tab, which shifts popular, category and favorite
			// one place right. For example, with "kt30" the category tab sits at list position 3,
			// while with "ks" it sits at position 2.
			if ("kt30".equals(serverType) 
					|| "golocker".equals(serverType)
					|| "ptskeyboard".equals(serverType)
					|| "golauncher".equals(serverType)
					|| "gocontact".equals(serverType)
					|| "band".equals(serverType)
					|| "dodol_launcher".equals(serverType)
					) {
				tablist.add(new TabInfo("TAB_TAG_THEMEBOT"
						, R.string.theme_bot
						, R.drawable.icon_themebot
						, R.drawable.icon_themebot_sel
						, TabContentThemebot.class.getName()
						));
			}
			tablist.add(new TabInfo("TAB_TAG_POP"
				, R.string.pop_theme
				, R.drawable.icon_popular
				, R.drawable.icon_popular_sel
				, TabContentPop.class.getName()
				));
			tablist.add(new TabInfo("TAB_TAG_CATEGORY"
					, R.string.category
					, R.drawable.icon_category
					, R.drawable.icon_category_sel
					, TabContentCategory.class.getName()
					));
			tablist.add(new TabInfo("TAB_TAG_FAVORITE"
					, R.string.favorite
					, R.drawable.icon_favorite
					, R.drawable.icon_favorite_sel
					, TabContentFavorite.class.getName()
					));
			// The tabs travel as one JSON string under tabHolder, made by Gson from the array form
			// of the list rather than from the list itself.
			Gson gson = new Gson();
			Bundle bundle = new Bundle();
			bundle.putString("serverType", serverType);
			bundle.putString("tabHolder", gson.toJson(tablist.toArray(new TabInfo[tablist.size()])));
			// A caller's tabPosition always wins. Without one, only "ubar" and "gowidget" get a
			// default of "2"; neither key gets the themebot tab, so position 2 in their list is
			// the category tab.
			if (tabPosition != null)
				bundle.putString("tabPosition", tabPosition);
			else {
				if ("ubar".equals(serverType) || "gowidget".equals(serverType))
					bundle.putString("tabPosition", "2");
			}
			// A null categoryId leaves the key out of the bundle entirely instead of storing a
			// null value.
			if (categoryId != null)
				bundle.putString("categoryId", categoryId);
			// Every tab-based target uses this same activity; cls_name names CommonThemesTab as
			// the class to host, and the whole bundle travels as one nested extra.
			Intent intent = new Intent(context, PhoneThemeShopFragActivity.class);
			intent.putExtra("cls_name", CommonThemesTab.class.getName());
			intent.putExtra("bundle", bundle);
			context.startActivity(intent);
		}
	}

	/**
	 * Builds the wallpaper tab set, which has a fifth theme-category tab before favorite. The
	 * bundle's serverType is always "bg"; the serverType parameter only reaches the stats report.
	 */
	public static void openBackground(Context context, String serverType, String tabPosition, String categoryId) {
		List<TabInfo> tablist = new ArrayList<TabInfo>();
		tablist.add(new TabInfo("TAB_TAG_RECENT"
			, R.string.latest_bg
			, R.drawable.icon_new
			, R.drawable.icon_new_sel
			, TabContentBGRecent.class.getName()
			));
		tablist.add(new TabInfo("TAB_TAG_POP"
			, R.string.pop_bg
			, R.drawable.icon_popular
			, R.drawable.icon_popular_sel
			, TabContentBGPop.class.getName()
			));
		tablist.add(new TabInfo("TAB_TAG_CATEGORY"
				, R.string.category
				, R.drawable.icon_category
				, R.drawable.icon_category_sel
				, TabContentBGCategory.class.getName()
				));
		tablist.add(new TabInfo("TAB_TAG_BG_THEME"
				, R.string.theme_category
				, R.drawable.icon_theme
				, R.drawable.icon_theme_sel
				, TabContentBGTheme.class.getName()
				));
		tablist.add(new TabInfo("TAB_TAG_FAVORITE"
				, R.string.favorite
				, R.drawable.icon_favorite
				, R.drawable.icon_favorite_sel
				, TabContentBGFavorite.class.getName()
				));
		Gson gson = new Gson();
		Bundle bundle = new Bundle();
		bundle.putString("serverType", "bg");
		bundle.putString("tabHolder", gson.toJson(tablist.toArray(new TabInfo[tablist.size()])));
		// Unlike the generic branch of openByType there is no default tab here, so a null
		// tabPosition simply leaves the key out.
		if (tabPosition != null)
			bundle.putString("tabPosition", tabPosition);
		if (categoryId != null)
			bundle.putString("categoryId", categoryId);
		Intent intent = new Intent(context, PhoneThemeShopFragActivity.class);
		intent.putExtra("cls_name", CommonThemesTab.class.getName());
		intent.putExtra("bundle", bundle);
		StatsReporter.sendRunnedThemeEvent(serverType); 
		context.startActivity(intent);
	}

	/**
	 * Same four tabs as the generic set without themebot, but using icon-pack tab classes. The
	 * bundle always says "iconpack" whatever key is passed; the parameter only goes to the stats
	 * report.
	 */
	public static void openIconPack(Context context, String serverType, String tabPosition, String categoryId) {
		List<TabInfo> tablist = new ArrayList<TabInfo>();
		tablist.add(new TabInfo("TAB_TAG_RECENT"
			, R.string.latest_theme
			, R.drawable.icon_new
			, R.drawable.icon_new_sel
			, TabContentIconPackRecent.class.getName()
			));
		tablist.add(new TabInfo("TAB_TAG_POP"
			, R.string.pop_theme
			, R.drawable.icon_popular
			, R.drawable.icon_popular_sel
			, TabContentIconPackPop.class.getName()
			));
		tablist.add(new TabInfo("TAB_TAG_CATEGORY"
				, R.string.category
				, R.drawable.icon_category
				, R.drawable.icon_category_sel
				, TabContentIconPackCategory.class.getName()
				));
		tablist.add(new TabInfo("TAB_TAG_FAVORITE"
				, R.string.favorite
				, R.drawable.icon_favorite
				, R.drawable.icon_favorite_sel
				, TabContentIconPackFavorite.class.getName()
				));
		Gson gson = new Gson();
		Bundle bundle = new Bundle();
		bundle.putString("serverType", "iconpack");
		bundle.putString("tabHolder", gson.toJson(tablist.toArray(new TabInfo[tablist.size()])));
		if (tabPosition != null)
			bundle.putString("tabPosition", tabPosition);
		if (categoryId != null)
			bundle.putString("categoryId", categoryId);
		Intent intent = new Intent(context, PhoneThemeShopFragActivity.class);
		intent.putExtra("cls_name", CommonThemesTab.class.getName());
		intent.putExtra("bundle", bundle);
		StatsReporter.sendRunnedThemeEvent(serverType); 
		context.startActivity(intent);
	}

	/**
	 * Shared by the "pts_iconstyle" and "pts_framestyle" keys. Unlike openIconPack, it forwards
	 * the passed key into the bundle and falls back to "pts_iconstyle" when that key is null.
	 */
	public static void openIconStyle(Context context, String serverType, String tabPosition, String categoryId) {
		List<TabInfo> tablist = new ArrayList<TabInfo>();
		tablist.add(new TabInfo("TAB_TAG_RECENT"
			, R.string.latest_theme
			, R.drawable.icon_new
			, R.drawable.icon_new_sel
			, TabContentIconStyleRecent.class.getName()
			));
		tablist.add(new TabInfo("TAB_TAG_POP"
			, R.string.pop_theme
			, R.drawable.icon_popular
			, R.drawable.icon_popular_sel
			, TabContentIconStylePop.class.getName()
			));
		tablist.add(new TabInfo("TAB_TAG_CATEGORY"
				, R.string.category
				, R.drawable.icon_category
				, R.drawable.icon_category_sel
				, TabContentIconStyleCategory.class.getName()
				));
		tablist.add(new TabInfo("TAB_TAG_FAVORITE"
				, R.string.favorite
				, R.drawable.icon_favorite
				, R.drawable.icon_favorite_sel
				, TabContentIconStyleFavorite.class.getName()
				));
		Gson gson = new Gson();
		Bundle bundle = new Bundle();
		bundle.putString("serverType", serverType != null ? serverType : "pts_iconstyle");
		bundle.putString("tabHolder", gson.toJson(tablist.toArray(new TabInfo[tablist.size()])));
		if (tabPosition != null)
			bundle.putString("tabPosition", tabPosition);
		if (categoryId != null)
			bundle.putString("categoryId", categoryId);
		StatsReporter.sendRunnedThemeEvent(serverType); 
		Intent intent = new Intent(context, PhoneThemeShopFragActivity.class);
		intent.putExtra("cls_name", CommonThemesTab.class.getName());
		intent.putExtra("bundle", bundle);
		context.startActivity(intent);
	}
	
	/**
	 * Takes no serverType: the bundle key is fixed to "ptslocker", and no stats event is sent
	 * here, since openByType sends one before calling this.
	 */
	public static void openPtsLocker(Context context, String tabPosition, String categoryId) {
		List<TabInfo> tablist = new ArrayList<TabInfo>();
		tablist.add(new TabInfo("TAB_TAG_RECENT", R.string.latest_theme, R.drawable.icon_new, R.drawable.icon_new_sel, TabContentLockerRecent.class.getName()));
		tablist.add(new TabInfo("TAB_TAG_POP", R.string.pop_theme, R.drawable.icon_popular, R.drawable.icon_popular_sel, TabContentLockerPop.class.getName()));
		tablist.add(new TabInfo("TAB_TAG_CATEGORY", R.string.category, R.drawable.icon_category, R.drawable.icon_category_sel, TabContentLockerCategory.class.getName()));
		tablist.add(new TabInfo("TAB_TAG_FAVORITE", R.string.favorite, R.drawable.icon_favorite, R.drawable.icon_favorite_sel, TabContentLockerFavorite.class.getName()));
		Bundle bundle = new Bundle();
		bundle.putString("serverType", "ptslocker");
		bundle.putString("tabHolder", new Gson().toJson(tablist.toArray(new TabInfo[tablist.size()])));
		if (tabPosition != null)
			bundle.putString("tabPosition", tabPosition);
		if (categoryId != null)
			bundle.putString("categoryId", categoryId);
		Intent intent = new Intent(context, PhoneThemeShopFragActivity.class);
		intent.putExtra("cls_name", CommonThemesTab.class.getName());
		intent.putExtra("bundle", bundle);
		context.startActivity(intent);
	}

	/**
	 * The third argument of each row is the key that openByType receives on tap. "lbg" and
	 * "gif_wallpaper" have no branch of their own there, so they open the generic tab set.
	 */
	private void addWallpaperItems() {
		addItem(R.string.wallpaper, R.drawable.btnimg_wallpaper, "bg");
		addItem(R.string.live_wallpaper, R.drawable.btnimg_live_wallpaper, "lbg");
		addItem(R.string.gif_wallpaper, R.drawable.btnimg_gif_wallpaper, "gif_wallpaper");
		addItem(R.string.dynamic_livewall, R.drawable.btnimg_custom_wallpaper, "dlbg");
	}

	/**
	 * Of these keys only "kt30" and "band" get the themebot tab in openByType; the rest open the
	 * generic set without it.
	 */
	private void addThemeItems() {
		addItem(R.string.kakaotalk30_theme, R.drawable.btnimg_kat, "kt30");
		addItem(R.string.band_theme, R.drawable.btnimg_band, "band");
		addItem(R.string.kakaostory_theme, R.drawable.btnimg_kas, "ks");
		addItem(R.string.tictoc_theme, R.drawable.btnimg_tic, "tt");
		addItem(R.string.mapl_theme,  R.drawable.btnimg_mapl, "mapl");
	}
	
	private void addSocialItems() {
		// "fb_cover" opens its own shop through ThemeNavi; the other two keys fall through to the
		// generic tab set.
		addItem(R.string.facebook_cover, R.drawable.btnimg_fbcover, "fb_cover");
		addItem(R.string.facebook, R.drawable.btnimg_facebook, "facebook");
		addItem(R.string.twitter, R.drawable.btnimg_twitter, "twitter");
	}
	
	private void addToolItems() {
		addItem(R.string.pts_battery, R.drawable.btnimg_battery, "ptsbattery");
		addItem(R.string.pts_realtime_search, R.drawable.btnimg_searchbar, "ptsrealtimesearch");
		// "ubar" and "gowidget" are the only keys that default to tabPosition "2" when opened with
		// no position.
		addItem(R.string.ubar_deco, R.drawable.btnimg_status, "ubar");
		addItem(R.string.widget_deco, R.drawable.btnimg_widget, "gowidget");
		addItem(R.string.font_deco, R.drawable.btnimg_font, "font");
	}
	
	private void addMediaItems() {
		addItem(R.string.wizmemo, R.drawable.btnimg_memo, "wizmemo");
		addItem(R.string.alsong, R.drawable.btnimg_alsong, "alsong");
		addItem(R.string.music_flip, R.drawable.btnimg_musicflip, "musicflip");
		addItem(R.string.volume_control, R.drawable.btnimg_volume, "vcontol");
	}

	/**
	 * The first row here is the only row anywhere that addItem makes taller. It and "golauncher"
	 * get the themebot tab, while "pts_iconstyle" and "iconpack" have dedicated branches.
	 */
	private void addLauncherItems() {
		addItem(R.string.dodol_launcher_theme, R.drawable.btnimg_launcher_naver, "dodol_launcher");
		addItem(R.string.golc_theme, R.drawable.btnimg_launcher, "golauncher");
		addItem(R.string.plus_home, R.drawable.btnimg_plushome, "plus_home");
		addItem(R.string.iconstyle, R.drawable.btnimg_iconst, "pts_iconstyle");
		addItem(R.string.icon_pack, R.drawable.btnimg_iconpack, "iconpack");
	}

	/**
	 * "ptslocker" has its own branch, while "golocker" and "gocontact" get the generic set with
	 * the themebot tab.
	 */
	private void addLockerItems() {
		addItem(R.string.dodol_locker, R.drawable.btnimg_dodollock, "dodol_locker");
		addItem(R.string.pts_locker, R.drawable.btnimg_ptslock, "ptslocker");
		addItem(R.string.lock_theme, R.drawable.btnimg_lock, "golocker");
		addItem(R.string.sms_theme, R.drawable.btnimg_sms, "gosms");
		addItem(R.string.contact_theme, R.drawable.btnimg_contact, "gocontact");
	}

	private void addKeyboardItems() {
		// Of these keys only "ptskeyboard" gets the themebot tab; the others open the plain
		// generic set.
		addItem(R.string.pts_keypad, R.drawable.btnimg_keyboard, "ptskeyboard");
		addItem(R.string.pts_dday_theme, R.drawable.btnimg_dday, "ptsdday");
		addItem(R.string.pts_direct_contact, R.drawable.btnimg_call, "ptsdirectcontact");
		addItem(R.string.pts_flash, R.drawable.btnimg_ptsflash, "ptsflash");
		addItem(R.string.pts_mirror_theme, R.drawable.btnimg_mirror, "ptsmirror");
	}

	private void addNoteItems() {
		addItem(R.string.somnote, R.drawable.btnimg_somnote, "som_note");
		addItem(R.string.dodol, R.drawable.btnimg_dodol, "dodol");
		addItem(R.string.dodol_calendar, R.drawable.btnimg_dodol_calendar, "dodol_calendar");
	}
	
	/**
	 * Inflates one row, sets its icon and bold title, tags it with the key and appends it to this
	 * layout. Callers here ignore the returned view.
	 */
	private View addItem(int titleId, int drawableId, String serverType) {
		// Inflating without a parent ignores the layout attributes of the row's root, so the
		// LayoutParams set below alone decide the row's size.
		View item = inflater.inflate(R.layout.navi_detail_common_item, null);
		TextView title = (TextView) item.findViewById(R.id.title);
		ImageView image = (ImageView) item.findViewById(R.id.image);
		image.setImageDrawable(DrawableUtils.tintForPress(context.getResources().getDrawable(drawableId)));
		
		String text = getContext().getString(titleId);
		
		SpannableString spanString = new SpannableString(text);
		// Bold comes from a span over the whole title text, not from the TextView's typeface.
		spanString.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		title.setText(spanString);
		
		// The tag is the only link between a row and its target; onClick reads it back and passes
		// it to openByType.
		item.setTag(serverType);
		item.setOnClickListener(this);

		// the first launcher entry gets a taller row
		LayoutParams lps = new LayoutParams(LayoutParams.FILL_PARENT, 0);
		// With height 0, each row's share of the column follows its weight. The five launcher rows
		// sum to 5.3, so the first row gets 1.3/5.3 (about 24.5%) and each other row gets 1/5.3
		// (about 18.9%); every other group splits evenly.
		if( titleId == R.string.dodol_launcher_theme )
			lps.weight = (float) 1.3;
		else
			lps.weight = (float) 1.0;
		item.setLayoutParams(lps);
		addView(item);
		return item;
	}

}
