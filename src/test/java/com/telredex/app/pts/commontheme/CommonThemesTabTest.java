/*
 * Drives the tabbed theme shop for type "kt30" end to end under Robolectric. Each test starts the
 * server, opens the shop through NaviCommon from a blank activity, switches tabs by index and
 * reads adapter sizes through ShopTestSupport.count, which waits until the tab stops loading.
 * Every test assumes the same tab order: 0 recent, 2 popular (TabContentPop), 3 categories, 4
 * starred. The expected counts come straight from the server's catalogue, so changing that data
 * changes these numbers. The RealTabHost shadows keep each tab from loading before it is selected.
 */
package com.telredex.app.pts.commontheme;

import static com.telredex.app.pts.commontheme.ShopTestSupport.content;
import static com.telredex.app.pts.commontheme.ShopTestSupport.count;
import static com.telredex.app.pts.commontheme.ShopTestSupport.shop;
import static com.telredex.app.pts.commontheme.ShopTestSupport.tabs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.telredex.app.pts.R;
import com.telredex.app.pts.adapter.CategoryAdapter;
import com.telredex.app.pts.navi.NaviCommon;
import com.telredex.packet.pts.CategoryItem;
import com.telredex.packet.pts.ThemeItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The tabbed shop NaviCommon opens for a theme type, against the stand-in server's catalogue. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class CommonThemesTabTest {
	// The opener activity; openByType starts the shop from it, and ShopTestSupport.shop reads that
	// started intent back.
	private Activity main;

	@Before
	public void start() throws Exception {
		standin.StandInServer.start();
		main = Robolectric.buildActivity(Activity.class).setup().get();
	}

	// A null tabPosition and categoryId open the default tab. shop() consumes the next started
	// intent, so this should run once per test.
	private TabHost open(String tabPosition, String categoryId) {
		NaviCommon.openByType(main, "kt30", tabPosition, categoryId, null);
		return tabs(shop(main));
	}

	@Test
	public void tabsListRecentThemebotPopularAndCategoryThemes() throws Exception {
		TabHost tabs = open(null, null);
		assertEquals(6, count(tabs));
		// Clicking R.id.kong on the first tab reloads it, narrowing 6 items to 2.
		tabs.getCurrentView().findViewById(R.id.kong).performClick();
		assertEquals(2, count(tabs));

		tabs.setCurrentTab(1);
		assertEquals(3, count(tabs));

		tabs.setCurrentTab(2);
		Spinner payment = (Spinner) tabs.getCurrentView().findViewById(R.id.payment);
		Spinner sort = (Spinner) tabs.getCurrentView().findViewById(R.id.sorttype);
		sort.setSelection(2);
		payment.setSelection(1);
		((TabContentPop) tabs.getCurrentView()).onItemSelected(payment, null, 1, 1);
		assertEquals(4, count(tabs));
		// most downloaded first
		assertEquals(106, ((ThemeItem) content(tabs).getAdapter().getItem(0)).id.intValue());

		tabs.setCurrentTab(3);
		assertEquals(3, count(tabs));
		TabContentCategory category = (TabContentCategory) tabs.getCurrentView();
		assertTrue(content(tabs) instanceof ListView);
		// Category 1 turns the list of 3 categories into a GridView of its 3 themes; handleBack
		// returns true and restores the ListView.
		category.onCategoryClick((CategoryItem) ((CategoryAdapter) content(tabs).getAdapter()).getItem(1));
		assertEquals(3, count(tabs));
		assertTrue(content(tabs) instanceof GridView);
		assertTrue(category.handleBack());
		assertEquals(3, count(tabs));
		assertTrue(content(tabs) instanceof ListView);
	}

	@Test
	public void categoryLinkOpensThatCategoryAndStaysThere() throws Exception {
		// Tab "3" with category "2" lands on that category's grid without going through the
		// category list.
		TabHost tabs = open("3", "2");
		assertEquals(3, count(tabs));
		assertTrue(content(tabs) instanceof GridView);
	}

	@Test
	public void starredThemesShowInFavouritesAndSearchFindsByTitle() throws Exception {
		TabHost tabs = open(null, null);
		assertEquals(6, count(tabs));
		GridView grid = (GridView) content(tabs);
		ThemeItem starred = (ThemeItem) grid.getAdapter().getItem(1);
		// getView with a null convertView builds a fresh row bound to item 1, so clicking its
		// favourite button stars that item; tab 4 then holds exactly it.
		grid.getAdapter().getView(1, null, grid).findViewById(R.id.favorite).performClick();
		tabs.setCurrentTab(4);
		assertEquals(1, count(tabs));
		assertEquals(starred.id, ((ThemeItem) content(tabs).getAdapter().getItem(0)).id);

		tabs.setCurrentTab(0);
		((AbstractThemeListView) tabs.getCurrentView()).showSearchDialog();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The dialog's EditText is found by walking its decor view; idling after confirming lets
		// the search result post, and "blue" matches 2 items.
		editText(dialog.getWindow().getDecorView()).setText("blue");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, count(tabs));
	}

	@Test
	public void aFailedListIsReportedAndLeavesTheTabEmpty() throws Exception {
		// The property is saved and restored in finally so later tests reach the server again;
		// with the changed address the list load fails, leaving a null adapter (count 0) and a
		// toast.
		String server = System.getProperty("pts.server");
		System.setProperty("pts.server", "http://127.0.0.1:9");
		try {
			TabHost tabs = open(null, null);
			assertEquals(0, count(tabs));
			assertNotNull(ShadowToast.getLatestToast());
		} finally {
			System.setProperty("pts.server", server);
		}
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void tabLabelsAndLikeButtonsShowWhole() throws Exception {
		// NATIVE graphics and fixed screen qualifiers give real text measurement at 360x640dp. All
		// five tab labels are checked, then the first item's detail is opened and its five
		// reaction buttons are checked.
		TabHost tabs = open(null, null);
		// Called only to wait until loading finishes before anything is measured.
		count(tabs);
		TabWidget bar = tabs.getTabWidget();
		assertEquals(5, bar.getTabCount());
		for (int i = 0; i < bar.getTabCount(); i++) {
			assertWhole((TextView) ((ViewGroup) bar.getChildTabViewAt(i)).getChildAt(0));
		}
		((AbstractThemeListView) tabs.getCurrentView()).onThumbClicked("kt30", (ThemeItem) content(tabs).getAdapter().getItem(0));
		shadowOf(Looper.getMainLooper()).idle();
		View detail = tabs.getRootView();
		for (int id : new int[] {R.id.good, R.id.cool, R.id.fresh, R.id.thanks, R.id.fan}) {
			assertWhole((TextView) detail.findViewById(id));
		}
	}

	/** On screen, no word broken across lines, and every line inside the view's height. */
	private static void assertWhole(TextView label) {
		// Three checks. The view must lie within the root's width. The character before each line
		// break except the last must be a space, so "Good job" wrapped as "Good " and "job"
		// passes, but "Goo" and "d job" fails. The laid-out text must fit inside the height left
		// after the compound paddings.
		String text = label.getText().toString();
		int[] at = new int[2];
		label.getLocationOnScreen(at);
		assertTrue(text, at[0] >= 0 && at[0] + label.getWidth() <= label.getRootView().getWidth());
		android.text.Layout layout = label.getLayout();
		for (int line = 0; line < layout.getLineCount() - 1; line++) {
			assertEquals(text, ' ', text.charAt(layout.getLineEnd(line) - 1));
		}
		assertTrue(text, layout.getHeight() <= label.getHeight() - label.getCompoundPaddingTop() - label.getCompoundPaddingBottom());
	}

	// Depth-first search that returns the first EditText in pre-order, or null if there is none.
	private static EditText editText(View view) {
		if (view instanceof EditText) {
			return (EditText) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				EditText found = editText(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
