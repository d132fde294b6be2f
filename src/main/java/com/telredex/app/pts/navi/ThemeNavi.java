/*
 * Builds the side navigation of shop sections and the detail pane beside it. Rows are added in a
 * fixed order, and a row's position decides what a click opens. onClick marks the row selected,
 * then showSection puts a locale-specific info image in the pane and either replaces it with an
 * embedded view or starts PhoneThemeShopFragActivity. The static open methods describe a shop's
 * tabs as TabInfo objects and serialize them to JSON in a bundle with a server type. They then
 * report the launch and start that activity with CommonThemesTab as the class to show.
 */
package com.telredex.app.pts.navi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telredex.app.pts.PhoneThemeShopFragActivity;
import com.telredex.app.pts.R;
import com.telredex.app.pts.StatsReporter;
import com.telredex.app.pts.commontheme.CommonThemesTab;
import com.telredex.app.pts.commontheme.TabContentCategory;
import com.telredex.app.pts.commontheme.TabInfo;
import com.telredex.app.pts.cover.TabContentFacebookCoverCategory;
import com.telredex.app.pts.cover.TabContentFacebookCoverFavorite;
import com.telredex.app.pts.cover.TabContentFacebookCoverPop;
import com.telredex.app.pts.cover.TabContentFacebookCoverRecent;
import com.telredex.app.pts.emoticon.TabContentEmoticonInventory;
import com.telredex.app.pts.emoticon.TabContentEmoticonPop;
import com.telredex.app.pts.emoticon.TabContentEmoticonRecent;
import com.telredex.app.pts.ktp.KakaoProfileFragment;
import com.telredex.app.pts.media.DrawableUtils;
import com.telredex.app.pts.media.FontHelper;
import com.telredex.app.pts.pack.TabContentPackageList;
import com.telredex.app.pts.pack.TabContentRecommendPackageList;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ThemeNavi extends LinearLayout implements View.OnClickListener {
    
    /**
     * Holds the navigation rows. Child indices are the section numbers that showSection switches
     * on, so the order in addListItems must stay in step with that switch.
     */
    private LinearLayout listContainer;
    /**
     * Shows one section view at a time; setDetailView replaces it.
     */
    private FrameLayout detailContainer;
    /**
     * Index of the last row shown; only showSection writes it.
     */
    private int selectedIndex = 0;
    /**
     * Used to turn dp values into pixels for the info image margins.
     */
    private DisplayMetrics displayMetrics;
    
    public ThemeNavi(Context context, AttributeSet attrs) {
        super(context, attrs);
        displayMetrics = getResources().getDisplayMetrics();
        // The layout must be inflated into this view before the containers can be found.
        LayoutInflater.from(context).inflate(R.layout.navi, this);
        listContainer = (LinearLayout) findViewById(R.id.theme_list_container);
        detailContainer = (FrameLayout) findViewById(R.id.theme_detail);
        addListItems();
        // Applied after the rows exist so their titles get the font too.
        FontHelper.applyFontToView(this, FontHelper.typeface);
    }
    
    public ThemeNavi(Context context) {
        this(context, null);
    }
    
    /**
     * Row 0 is the recommend image and rows 1 to 14 follow the order below. For example, the
     * wallpaper row is 3, the emoticon row is 13 and the profile row is 14.
     */
    private void addListItems() {
        listContainer.addView(createRecommendItem());
        listContainer.addView(createListItem(R.drawable.icon_sub_main_sel, R.drawable.icon_sub_main_sel, R.string.phone_theme_shop));
        listContainer.addView(createListItem(R.drawable.icon_sub_recommend_sel, R.drawable.icon_sub_recommend_sel, R.string.recommend_theme));
        listContainer.addView(createListItem(R.drawable.icon_sub_background_sel, R.drawable.icon_sub_background_sel, R.string.wallpaper));
        listContainer.addView(createListItem(R.drawable.icon_sub_package_sel, R.drawable.icon_sub_package_sel, R.string.theme_package));
        listContainer.addView(createListItem(R.drawable.icon_sub_messenger_sel, R.drawable.icon_sub_messenger_sel, R.string.messager_theme));
        listContainer.addView(createListItem(R.drawable.icon_sub_launcher_sel, R.drawable.icon_sub_launcher_sel, R.string.launcher_theme));
        listContainer.addView(createListItem(R.drawable.icon_sub_lock_sel, R.drawable.icon_sub_lock_sel, R.string.lock_deco));
        listContainer.addView(createListItem(R.drawable.icon_sub_sns_sel, R.drawable.icon_sub_sns_sel, R.string.sns_theme));
        listContainer.addView(createListItem(R.drawable.icon_sub_keyboard_sel, R.drawable.icon_sub_keyboard_sel,R.string.pts_themes));
        listContainer.addView(createListItem(R.drawable.icon_sub_widget_sel, R.drawable.icon_sub_widget_sel, R.string.indicator_widget_font_deco));
        listContainer.addView(createListItem(R.drawable.icon_sub_util, R.drawable.icon_sub_util, R.string.util_deco));
        listContainer.addView(createListItem(R.drawable.icon_sub_note_sel, R.drawable.icon_sub_note_sel, R.string.app_deco));
        listContainer.addView(createListItem(R.drawable.icon_sub_emoticon_sub_sel, R.drawable.icon_sub_emoticon_sub_sel, R.string.emoticon));
        listContainer.addView(createListItem(R.drawable.icon_sub_profile_sel, R.drawable.icon_sub_profile_sel, R.string.profile_deco));
        // Row 1 only gets the selected look here. No section is shown until a row is clicked or
        // setListSelected is called.
        listContainer.getChildAt(1).setSelected(true);
    }
    
    /**
     * The image has no tag, so ThemeNavi.onClick ignores it and taps go to VipZoneClickListener.
     * It still takes position 0 in the list.
     */
    private View createRecommendItem() {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageDrawable(DrawableUtils.tintForPress(getContext().getResources().getDrawable(R.drawable.navi_recommend)));
        imageView.setOnClickListener(new VipZoneClickListener(this));
        return imageView;
    }
    
    /**
     * Builds one row from the navi_list_item layout, with a state drawable for the icon and a
     * title string. onClick checks for the list_item tag before it handles a tap.
     */
    private View createListItem(int imageId, int imageIdSelected, int titlelId) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.navi_list_item, null);
        ImageView image = (ImageView) view.findViewById(R.id.item_image);
        TextView title = (TextView) view.findViewById(R.id.item_title);
        image.setImageDrawable(DrawableUtils.createStateDrawable(getContext(), imageId, imageId, imageIdSelected));
        title.setText(titlelId);
        view.setTag("list_item");
        view.setOnClickListener(this);
        if (imageId == R.drawable.navi_icon_phonethemeshop)
            view.setBackgroundResource(R.drawable.bg_navi_list_item_upper_rounded);
        else if (imageId == R.drawable.navi_icon_profile)
            view.setBackgroundResource(R.drawable.bg_navi_list_item_under_rounded);
        
        return view;
    }
    
    @Override
    public void onClick(View view) {
        // Only rows tagged list_item are handled; any other view, including row 0, does nothing
        // here.
        String tag = (String) view.getTag();
        if (tag != null && tag.equals("list_item")) {
            int childCount = listContainer.getChildCount();
            // Every row is cleared first so exactly one keeps the selected state.
            for (int i = 0; i < childCount; i++)
                listContainer.getChildAt(i).setSelected(false);
            view.setSelected(true);
            showSection(view);
        }
    }
    
    /**
     * Selects a row as if it had been tapped. Index 0 has no tag and does nothing. An index
     * outside the list makes getChildAt return null, and the getTag call then throws a
     * NullPointerException.
     */
    public void setListSelected(int index) {
        onClick(listContainer.getChildAt(index));
    }
    
    private void showSection(View view) {
        int childCount = listContainer.getChildCount();
        // If the view is not one of the rows, selectedIndex keeps its previous value and that
        // section opens again.
        for (int i = 0; i < childCount; i++)
            if (listContainer.getChildAt(i).equals(view))
                selectedIndex = i;
        
        // Locale-specific info image shown until a section view replaces it
        FrameLayout layout = new FrameLayout(getContext());
        Locale locale = Locale.getDefault();
        ImageView imageView = new ImageView(getContext());
        // Locale.equals compares both language and country, so only ko_KR and ja_JP match. A
        // Korean or Japanese locale with any other country gets the default image.
        if (locale.equals(Locale.KOREA))
            imageView.setImageResource(R.drawable.pts_info_ko);
        else if (locale.equals(Locale.JAPAN))
            imageView.setImageResource(R.drawable.pts_info_jp);
        else
            imageView.setImageResource(R.drawable.pts_info_default);
        
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // Converts 10 dp to pixels; at a density of 2.0 this gives a 20 px margin on every side.
        int paddingPixel = (int)(10F * displayMetrics.density);
        params.setMargins(paddingPixel, paddingPixel, paddingPixel, paddingPixel);
        layout.addView(imageView, params);
        // Set before the switch so that sections which start another activity leave the info image
        // in the pane behind them.
        setDetailView(layout);
        
        // Rows 1, 3 and 5 to 12 embed a view in the pane. Rows 2, 4, 13 and 14 start
        // PhoneThemeShopFragActivity.
        switch (selectedIndex) {
        case 1: // '\001'
            setDetailView(new NaviPhoneThemeShop(getContext()));
            break;
        case 2: // '\002'
            openRecommendShop(getContext(), null, null);
            break;
        case 4: // '\004'
            openPackageShop(getContext(), null, null, null);
            break;
        case 14: // '\016'
            startShopActivity(KakaoProfileFragment.class.getName(), null);
            break;
        case 13: // '\r'
            // Opens the emoticon shop on tab position 0 with no emoticon preselected.
            openEmoticonShop(getContext(), null, "0");
            break;
        default:
            NaviCommon common = new NaviCommon(getContext());
            // The raw row index goes to showGroup, so each of rows 3 and 5 to 12 reaches
            // NaviCommon with its own position.
            common.showGroup(selectedIndex);
            setDetailView(common);
            break;
        }
    }
    
    /**
     * Reuses the current activity's own intent, so its existing extras travel with it. The context
     * must be an Activity or the cast fails. The class name goes in cls_name and an optional
     * bundle goes under bundle.
     */
    private void startShopActivity(String clsName, Bundle bundle) {
        Activity activity = (Activity) getContext();
        
        Intent intent = activity.getIntent();
        intent.setClass(getContext(), PhoneThemeShopFragActivity.class);
        intent.putExtra("cls_name", clsName);
        if (bundle != null)
            intent.putExtra("bundle", bundle);
        getContext().startActivity(intent);
    }
    
    /**
     * Empties the pane, and a null view leaves it empty. The font is applied again because each
     * section view is created fresh.
     */
    private void setDetailView(View view) {
        detailContainer.removeAllViews();
        if (view != null) {
            FontHelper.applyFontToView(view, FontHelper.typeface);
            detailContainer.addView(view);
            view.bringToFront();
        }
    }
    
    
    /**
     * Opens the package shop with recent, category and request tabs, all served by
     * TabContentPackageList. A fresh intent is built, so any Context works. The optional ids and
     * the tab position go into the bundle only when they are non-null.
     */
    public static void openPackageShop(Context context, String packageId, String tabPosition, String categoryId) {
        List<TabInfo> tabInfoList = new ArrayList();
        tabInfoList.add(new TabInfo("TAB_TAG_PACKAGE_RECENT", R.string.recent_package, R.drawable.icon_new, R.drawable.icon_new_sel, TabContentPackageList.class.getName()));
        tabInfoList.add(new TabInfo("TAB_TAG_PACKAGE_CATEGORY", R.string.category, R.drawable.icon_category, R.drawable.icon_category_sel, TabContentPackageList.class.getName()));
        tabInfoList.add(new TabInfo("TAB_TAG_PACKAGE_REQUEST", R.string.request_package, R.drawable.icon_request, R.drawable.icon_request_sel, TabContentPackageList.class.getName()));

        Gson gson = new Gson();
        Bundle bundle = new Bundle();
        bundle.putString("serverType", "pack");
        // The tab list is stored as a JSON array of TabInfo under tabHolder, next to serverType.
        bundle.putString("tabHolder", gson.toJson(tabInfoList.toArray(new TabInfo[tabInfoList.size()])));
        if (packageId != null)
            bundle.putString("themeId", packageId);
        if (tabPosition != null)
            bundle.putString("tabPosition", tabPosition);
        if (categoryId != null)
            bundle.putString("categoryId", categoryId);
        
        // Reports the launch under the same server type before the activity starts.
        StatsReporter.sendRunnedThemeEvent("pack");
        
        Intent intent = new Intent(context, PhoneThemeShopFragActivity.class);
        intent.putExtra("cls_name", CommonThemesTab.class.getName());
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    /**
     * Opens the recommend shop with recommend and best tabs, both served by
     * TabContentRecommendPackageList, under the pack server type. Like openPackageShop, it builds
     * a fresh intent and adds the tab position and category only when they are given.
     */
    public static void openRecommendShop(Context context, String tabPosition,
            String categoryId) {
        List<TabInfo> tabInfoList = new ArrayList();
        tabInfoList.add(new TabInfo("TAB_TAG_PACKAGE_RECOMMEND", R.string.recommend_theme, R.drawable.icon_recommend, R.drawable.icon_recommend_sel,TabContentRecommendPackageList.class.getName()));
        tabInfoList.add(new TabInfo("TAB_TAG_PACKAGE_BEST", R.string.best_theme, R.drawable.icon_besttheme, R.drawable.icon_besttheme_sel,TabContentRecommendPackageList.class.getName()));
        
        Gson gson = new Gson();
        Bundle bundle = new Bundle();
        bundle.putString("serverType", "pack");
        bundle.putString("tabHolder", gson.toJson(tabInfoList.toArray(new TabInfo[tabInfoList.size()])));
        if (tabPosition != null)
            bundle.putString("tabPosition", tabPosition);
        if (categoryId != null)
            bundle.putString("categoryId", categoryId);
        
        StatsReporter.sendRunnedThemeEvent("pack");
        
        Intent intent = new Intent(context, PhoneThemeShopFragActivity.class);
        intent.putExtra("cls_name", CommonThemesTab.class.getName());
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    /**
     * Opens the cover shop with recent, popular, category and favorite tabs under the fb_cover
     * server type. Unlike the package methods, it retargets the calling activity's intent, so the
     * context must be an Activity. The cover id goes on the intent as package rather than into the
     * bundle.
     */
    public static void openFacebookCoverShop(Context context, String coverId, String tabPosition) {
        List tabInfoList = new ArrayList();
        tabInfoList.add(new TabInfo("TAB_TAG_RECENT", R.string.latest_theme, R.drawable.icon_new, R.drawable.icon_new_sel, TabContentFacebookCoverRecent.class.getName()));
        tabInfoList.add(new TabInfo("TAB_TAG_POP", R.string.pop_theme, R.drawable.icon_popular, R.drawable.icon_popular_sel, TabContentFacebookCoverPop.class.getName()));
        tabInfoList.add(new TabInfo("TAB_TAG_CATEGORY", R.string.category, R.drawable.icon_category, R.drawable.icon_category_sel, TabContentFacebookCoverCategory.class.getName()));
        tabInfoList.add(new TabInfo("TAB_TAG_FAVORITE", R.string.favorite, R.drawable.icon_favorite, R.drawable.icon_favorite_sel, TabContentFacebookCoverFavorite.class.getName()));

        Gson gson = new Gson();
        Bundle bundle = new Bundle();
        bundle.putString("serverType", "fb_cover");
        bundle.putString("tabHolder", gson.toJson(tabInfoList.toArray(new TabInfo[tabInfoList.size()])));
        
        StatsReporter.sendRunnedThemeEvent("fb_cover");
        
        Activity activity = (Activity) context;
        
        Intent intent = activity.getIntent();
        intent.setClass(context, PhoneThemeShopFragActivity.class);
        intent.putExtra("cls_name", CommonThemesTab.class.getName());
        if (coverId != null)
            intent.putExtra("package", coverId);
        if (tabPosition != null)
            bundle.putString("tabPosition", tabPosition);
        intent.putExtra("bundle", bundle);
        // FORWARD_RESULT hands the current activity's result target to the started activity, so
        // its result goes back to whoever started the current one.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        context.startActivity(intent);
    }
    
    /**
     * Opens the emoticon shop with archive, recent, popular and category tabs under the pts_stamp
     * server type. It follows openFacebookCoverShop: the context must be an Activity, the emoticon
     * id is an intent extra named package, and the tab position goes into the bundle.
     */
    public static void openEmoticonShop(Context context, String emoticonId, String tabPosition) {
        List<TabInfo> tabInfoList = new ArrayList();
        tabInfoList.add(new TabInfo("eee", R.string.archive, R.drawable.icon_mybox_nor, R.drawable.icon_mybox_sel, TabContentEmoticonInventory.class.getName()));
        tabInfoList.add(new TabInfo("TAB_TAG_RECENT", R.string.latest_theme, R.drawable.icon_new, R.drawable.icon_new_sel, TabContentEmoticonRecent.class.getName()));
        tabInfoList.add(new TabInfo("TAB_TAG_POP", R.string.pop_theme, R.drawable.icon_popular, R.drawable.icon_popular_sel, TabContentEmoticonPop.class.getName()));
        tabInfoList.add(new TabInfo("TAB_TAG_CATEGORY", R.string.category, R.drawable.icon_category, R.drawable.icon_category_sel, TabContentCategory.class.getName()));

        Gson gson = new Gson();
        Bundle bundle = new Bundle();
        bundle.putString("serverType", "pts_stamp");
        bundle.putString("tabHolder", gson.toJson(tabInfoList.toArray(new TabInfo[tabInfoList.size()])));
        
        StatsReporter.sendRunnedThemeEvent("pts_stamp");
        
        Activity activity = (Activity) context;
        
        Intent intent = activity.getIntent();
        intent.setClass(context, PhoneThemeShopFragActivity.class);
        intent.putExtra("cls_name", CommonThemesTab.class.getName());
        if (emoticonId != null)
            intent.putExtra("package", emoticonId);
        if (tabPosition != null)
            bundle.putString("tabPosition", tabPosition);
        intent.putExtra("bundle", bundle);
        // As in the cover shop, the result target passes on to the new activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        context.startActivity(intent);
    }
}
