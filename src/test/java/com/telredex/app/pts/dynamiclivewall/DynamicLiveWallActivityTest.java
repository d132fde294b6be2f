/*
 * Tests DynamicLiveWallActivity's project handling against its SettingsStore. Images come in
 * through a gallery pick and the scale editor into the "__temp" working copy. Name dialogs drive
 * save-as and create-new, and the project list's menu loads and deletes projects. answer()
 * imitates typing a name and confirming. choose() opens the list and sets selectedItemIndex
 * directly, which onMenuItemClick then acts on.
 */
package com.telredex.app.pts.dynamiclivewall;

import static com.telredex.app.pts.commontheme.ShopTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.telredex.app.pts.R;
import com.telredex.app.pts.ScaleImgActivity;
import com.telredex.app.pts.ScaleImgView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;

/** The live-wallpaper editor opened from the side menu's "dlbg" item. */
@RunWith(RobolectricTestRunner.class)
public class DynamicLiveWallActivityTest {
	private DynamicLiveWallActivity editor;

	@Before
	public void freshStore() throws Exception {
		// the store is a process-wide singleton; each test starts on its own storage
		Field instance = SettingsStore.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// A static field is written with a null target; clearing it before open() means the
		// activity gets a newly made store.
		instance.set(null, null);
	}

	private DynamicLiveWallActivity open() {
		Intent intent = new Intent().putExtra("runned_at_pts", true);
		return Robolectric.buildActivity(DynamicLiveWallActivity.class, intent).setup().get();
	}

	@Test
	public void imageFromGalleryIsSavedAsProjectLoadedAgainAndOkOffersChooser() throws Exception {
		editor = open();
		ViewGroup strip = (ViewGroup) editor.findViewById(R.id.image_container);
		// Before any image, the strip holds only the entry that starts a pick.
		assertEquals(1, strip.getChildCount());

		// + : gallery pick, then the scale editor, whose result is ScaleImgView.lastBitmap
		strip.getChildAt(0).performClick();
		Intent pick = shadowOf(editor).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		Uri image = Uri.parse("content://media/external/images/media/7");
		// Returning a picked URI makes the editor start ScaleImgActivity with that same URI as its
		// data.
		shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
		Intent scale = shadowOf(editor).getNextStartedActivity();
		assertEquals(ScaleImgActivity.class.getName(), scale.getComponent().getClassName());
		assertEquals(image, scale.getData());
		// Set before the scale result is delivered, because the editor takes its image from this
		// field when the result arrives. The image is written as "__temp/0.pts" in the background,
		// hence the wait; the strip then has 2 children.
		ScaleImgView.lastBitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		shadowOf(editor).receiveResult(scale, Activity.RESULT_OK, null);
		File saved = new File(editor.store.getRootPath(), "__temp/0.pts");
		waitFor(saved::isFile);
		assertEquals(2, strip.getChildCount());

		// After save-as "beach" and create-new "empty", the strip is back to one child and three
		// projects exist, "noname" being the project the editor starts on. listProjects gives no
		// fixed order, so it is sorted before comparing.
		answer(R.id.save_as, "beach");
		assertEquals("Current setting: beach", editor.getTitle().toString());
		answer(R.id.create_new, "empty");
		assertEquals(1, strip.getChildCount());
		assertArrayEquals(new String[] {"beach", "empty", "noname"}, sorted(editor.store.listProjects()));

		// the project list's context menu: load "beach", then delete "empty"
		choose("beach");
		// Item 0 loads the chosen project, bringing back its one image; item 1 deletes the chosen
		// project.
		editor.onMenuItemClick(new RoboMenuItem(0));
		assertEquals(2, strip.getChildCount());
		assertEquals("beach", editor.store.getCurrentProject());
		choose("empty");
		editor.onMenuItemClick(new RoboMenuItem(1));
		assertArrayEquals(new String[] {"beach", "noname"}, sorted(editor.store.listProjects()));

		// OK asks first; confirming starts the live-wallpaper chooser, and "beach" still holds its
		// 1 image.
		editor.findViewById(R.id.ok).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, shadowOf(editor).getNextStartedActivity().getAction());
		assertEquals(1, editor.store.countImages("beach"));
	}

	@Test
	public void namesWithSeparatorsAreDroppedAndATakenNameIsRefused() throws Exception {
		editor = open();
		// The name field drops the whole "a/b" input, leaving it empty. Save-as "home" then stores
		// the empty working copy. A second save-as "home" after an image is added is refused, so
		// "home" keeps 0 images.
		editor.findViewById(R.id.create_new).performClick();
		EditText text = find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView());
		text.setText("a/b");
		assertEquals("", text.getText().toString());
		answer(R.id.save_as, "home");
		editor.store.saveImage(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), "__temp", 0);
		answer(R.id.save_as, "home");
		assertEquals(0, editor.store.countImages("home"));
	}

	@Test
	public void anEmptyOrWorkingCopyNameIsRefused() throws Exception {
		editor = open();
		// An empty name and "__temp" are refused for save-as, and an empty name for create-new, so
		// "noname" stays the current and only project.
		answer(R.id.save_as, "");
		answer(R.id.save_as, "__temp");
		answer(R.id.create_new, "");
		assertEquals("noname", editor.store.getCurrentProject());
		assertArrayEquals(new String[] {"noname"}, editor.store.listProjects());
	}

	@Test
	public void aLongPressedProjectIsTheOneDeleted() throws Exception {
		editor = open();
		answer(R.id.create_new, "alpha");
		answer(R.id.create_new, "beta");
		editor.findViewById(R.id.show_list).performClick();
		ListView rows = ShadowAlertDialog.getLatestAlertDialog().getListView();
		// Idling lets the list lay out its rows before getChildAt is used. Of the three projects
		// (noname, alpha, beta), the last row is long-pressed, and menu entry 1 deletes it.
		shadowOf(Looper.getMainLooper()).idle();
		int last = rows.getCount() - 1;
		String pressed = (String) rows.getItemAtPosition(last);
		rows.getChildAt(last).performLongClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		menu.performItemClick(menu.getChildAt(1), 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, editor.store.listProjects().length);
		assertFalse(java.util.Arrays.asList(editor.store.listProjects()).contains(pressed));
	}

	/** Opens the project list and marks the row of the named project, as a tap on it does. */
	private void choose(String project) {
		// The list dialog stays open. If the name occurs twice the last match wins; if it is
		// absent, selectedItemIndex keeps its old value.
		editor.findViewById(R.id.show_list).performClick();
		android.widget.ListAdapter rows = ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter();
		for (int i = 0; i < rows.getCount(); i++) {
			if (project.equals(rows.getItem(i))) {
				editor.selectedItemIndex = i;
			}
		}
	}

	/** Clicks a button that asks for a name, types it and confirms. */
	private void answer(int button, String name) {
		editor.findViewById(button).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		EditText text = find(dialog.getWindow().getDecorView());
		text.setText(name);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs what the confirm click posted before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Same depth-first search as in the other tests: the first EditText in pre-order, or null.
	 */
	private static EditText find(View view) {
		if (view instanceof EditText) {
			return (EditText) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				EditText found = find(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static String[] sorted(String[] names) {
		// Sorts in place and returns the same array.
		java.util.Arrays.sort(names);
		return names;
	}
}
