/*
 * Edits a live wallpaper setting, shown as a horizontal strip of image buttons backed by
 * SettingsStore. Edits land in the __temp working folder. Tapping a slot runs an image pick
 * (request 0) and then ScaleImgActivity (request 1); the scaled result in ScaleImgView.lastBitmap
 * is saved by SaveSettingTask under the tapped slot's index and shown on that button. Save and OK
 * copy __temp back into the current project. Loading, creating, saving-as and deleting go through
 * dialogs whose listener classes call back into this activity. The container's last child serves
 * as the add slot, and reloadImages keeps it while rebuilding the others.
 */
package com.telredex.app.pts.dynamiclivewall;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.Toast;

import com.telredex.app.pts.R;
import com.telredex.app.pts.ScaleImgActivity;
import com.telredex.app.pts.ScaleImgView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DynamicLiveWallActivity extends Activity implements
		MenuItem.OnMenuItemClickListener, View.OnClickListener {
	/**
	 * Only density is read from this, to turn the 160dp slot width and 2dp margin into pixels.
	 */
	private DisplayMetrics displayMetrics;
	/**
	 * Child i holds image i, so a child index doubles as the image file index.
	 */
	private ViewGroup imageContainer;
	/**
	 * Slot tapped last. onActivityResult puts the edited image on it.
	 */
	private ImageButton selectedButton;
	/**
	 * Singleton store shared with the listener classes, which reach it through this field.
	 */
	SettingsStore store;
	/**
	 * Stays -1 until a slot is tapped. SaveSettingTask reads it as the file index to write.
	 */
	int selectedChildIndex = -1;
	/**
	 * Row tapped in the settings list dialog. It is set by ItemClickListener and when the context
	 * menu opens.
	 */
	int selectedItemIndex;
	/**
	 * onMenuItemClick reads this dialog's list view and adapter, so showSettingsList must have
	 * created it first.
	 */
	private AlertDialog listDialog;
	/**
	 * True only when the starting intent carried runned_at_pts set to true. Only then can OK offer
	 * the wallpaper chooser.
	 */
	private boolean launchedFromPts = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dynamic_livewall);

		final Intent intent = getIntent();
		if (intent != null) {
			// A missing extra leaves it false.
			launchedFromPts = intent.getBooleanExtra("runned_at_pts", false);
		}

		displayMetrics = getResources().getDisplayMetrics();
		imageContainer = (ViewGroup) findViewById(R.id.image_container);
		// getInstance also rebuilds __temp from the current project, so each launch starts from
		// the saved state.
		store = SettingsStore.getInstance(this);
		findViewById(R.id.ok).setOnClickListener(this);
		findViewById(R.id.cancel).setOnClickListener(this);
		findViewById(R.id.show_list).setOnClickListener(this);
		findViewById(R.id.save).setOnClickListener(this);
		findViewById(R.id.save_as).setOnClickListener(this);
		findViewById(R.id.btn_add_image).setOnClickListener(this);
		findViewById(R.id.create_new).setOnClickListener(this);
		String currentProject = store.getCurrentProject();
		setTitle(getResources().getString(R.string.current_setting_is)
				+ currentProject);
		reloadImages(currentProject);
	}

	/**
	 * Changes the title and persists the name. The store then overwrites __temp with a copy of
	 * that project, which discards unsaved edits.
	 */
	void setCurrentSetting(String name) {
		setTitle(getResources().getString(R.string.current_setting_is) + name);
		store.setCurrentProject(name);
	}

	/**
	 * Removes every child except the last, then inserts each stored image at position 0 from the
	 * highest index down, so image i ends up at child i. Example: with count 3, image 2 goes in
	 * first, then 1 before it, then 0, giving 0,1,2 followed by the add slot. Images are read from
	 * the named project, not from __temp.
	 */
	final void reloadImages(String project) {
		// The loop stops at one child, so the container must start with the add slot in place.
		while (imageContainer.getChildCount() != 1) {
			imageContainer.removeViewAt(0);
		}
		final int count = store.countImages(project);
		for (int i = count - 1; i >= 0; --i) {
			addImageSlot(0, store.loadImage(project, i));
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel: {
			finish();
			break;
		}
		case R.id.ok: {
			String cur = store.getCurrentProject();
			// Nothing is copied when the current project is __temp itself, since source and
			// destination would be the same folder.
			if (!"__temp".equals(cur)) {
				store.copyProject("__temp", cur);
			}
			// Runs only after the copy, so the saved project is up to date before the activity can
			// finish.
			exitOrPromptWallpaper();
			break;
		}
		case R.id.create_new: {
			showCreateDialog();
			break;
		}
		case R.id.save: {
			String cur = store.getCurrentProject();
			if (!"__temp".equals(cur)) {
				store.copyProject("__temp", cur);
			}
			Toast.makeText(this, R.string.save_success_message, Toast.LENGTH_SHORT).show();
			break;
		}
		case R.id.show_list: {
			showSettingsList();
			break;
		}
		case R.id.save_as: {
			showSaveAsDialog();
			break;
		}
		case R.id.btn_add_image: {
			// Every slot button shares this id, so the tapped view is found by identity to learn
			// its index.
			this.selectedButton = (ImageButton) v;
			final int childCount = imageContainer.getChildCount();
			for (int i = 0; i < childCount; ++i) {
				View child = imageContainer.getChildAt(i);
				if (v.equals(child)) {
					selectedChildIndex = i;
					break;
				}
			}
			pickImage();
			break;
		}

		default:
			break;
		}
	}

	/**
	 * Request code 0. onActivityResult forwards the chosen image URI to openScaleEditor.
	 */
	public void pickImage() {
		final Intent i = new Intent(Intent.ACTION_PICK);
		i.setType("vnd.android.cursor.dir/image");
		startActivityForResult(i, 0);
	}

	/**
	 * Request code 1. Its result is read from ScaleImgView.lastBitmap, not from the returned
	 * intent.
	 */
	public void openScaleEditor(Uri imgUri) {
		System.gc();
		final Intent i = new Intent(this, ScaleImgActivity.class);
		i.setData(imgUri);
		startActivityForResult(i, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
			openScaleEditor(data.getData());
		} else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			// Stays null if no slot was tapped in this activity instance, and then nothing is
			// saved or shown.
			if (selectedButton != null) {
				// +ボタンだったら、次の子を追加
				if (imageContainer.getChildCount() == (selectedChildIndex + 1)) {
					// Example: with 3 children, filling index 2 appends a new empty slot at index
					// 3.
					addEmptySlot();
				}
				saveSetting(selectedChildIndex);
				setButtonBitmap(selectedButton, ScaleImgView.lastBitmap);
			}
		}
	}

	/**
	 * Widens the button so the bitmap keeps its aspect ratio at the button's current height, then
	 * shows a quarter-size copy. Example: a 1080x1920 bitmap on a 400px-tall button gives a ratio
	 * of 0.5625 and a width of 225.
	 */
	void setButtonBitmap(ImageButton ib, Bitmap srcBitmap) {
		ib.setAdjustViewBounds(true);
		ib.setScaleType(ImageView.ScaleType.FIT_XY);
		float ratio = (float) srcBitmap.getWidth() / srcBitmap.getHeight();
		int w = (int) ((float) ib.getHeight() * ratio);
		if (ib.getLayoutParams() != null) {
			ib.getLayoutParams().width = w;
		}
		srcBitmap = scaleBitmap(srcBitmap);
		ib.setImageDrawable(new BitmapDrawable(getResources(), srcBitmap));
	}

	private void saveSetting(int i) {
		SaveSettingTask saveTask = new SaveSettingTask(this);
		saveTask.execute(new Void[] { null });
	}

	private void addEmptySlot() {
		addImageSlot(imageContainer.getChildCount(), null);
	}

	/**
	 * Inserts a slot button at position id, 160dp wide and filling the height; at density 2 that
	 * is 320px. With a bitmap, the image is applied after layout through post. With null, the
	 * button shows the add icon with a 2dp left margin. Every slot gets R.id.btn_add_image, so
	 * onClick treats all slots alike.
	 */
	private void addImageSlot(int id, Bitmap bitmap) {
		final ImageButton ib = new ImageButton(this);
		ib.setId(R.id.btn_add_image);
		ib.setOnClickListener(this);
		final float density = displayMetrics.density;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (160 * density),
				LinearLayout.LayoutParams.MATCH_PARENT);
		if (bitmap != null) {
			ib.post(new ButtonBitmapSetter(this, ib, bitmap));
		} else {
			ib.setImageResource(R.drawable.add_image);
			lp.leftMargin = (int) (2 * density);
		}
		imageContainer.addView(ib, id, lp);
	}

	/**
	 * Returns a new bitmap at a quarter of each side, so 1080x1920 becomes 270x480, a sixteenth of
	 * the pixels. Float-to-int casts drop fractions.
	 */
	private Bitmap scaleBitmap(Bitmap srcBitmap) {
		float w = srcBitmap.getWidth();
		float h = srcBitmap.getHeight();
		srcBitmap = Bitmap.createScaledBitmap(srcBitmap, (int) (w / 4),
				(int) (h / 4), true);
		return srcBitmap;
	}

	/**
	 * Item 0 loads the chosen project. Item 1 removes it from the list and from disk; if it was
	 * the current project, an empty noname project is recreated and switched to. selectedItemIndex
	 * must already point at the row.
	 */
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		AdapterView<ListAdapter> v = (AdapterView<ListAdapter>) listDialog
				.getListView();
		ListAdapter listAdapter = v.getAdapter();
		String proj = (String) v.getItemAtPosition(selectedItemIndex);
		switch (item.getItemId()) {
		case 0: {
			setCurrentSetting(proj);
			reloadImages(proj);
			listDialog.dismiss();
			break;
		}
		case 1: {
			ArrayAdapter<String> aa = (ArrayAdapter<String>) listAdapter;
			aa.remove(proj);
			store.deleteProject(proj);
			// This check runs after deletion, so the current name may now refer to a missing
			// folder; switching to noname avoids that.
			if (store.getCurrentProject().equals(proj)) {
				store.createProject("noname", true);
				setCurrentSetting("noname");
				reloadImages("noname");
			}
		}
		}
		// Returning false leaves the click unconsumed.
		return false;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// When menuInfo is not adapter info, the index set earlier by ItemClickListener stays in
		// use.
		if (menuInfo instanceof AdapterView.AdapterContextMenuInfo) {
			selectedItemIndex = ((AdapterView.AdapterContextMenuInfo) menuInfo).position;
		}
		MenuItem loadItem = menu.add(0, 0, 0, R.string.load);
		loadItem.setOnMenuItemClickListener(this);
		MenuItem deleteItem = menu.add(0, 1, 1, R.string.context_menu_delete);
		deleteItem.setOnMenuItemClickListener(this);
	}

	/**
	 * Lists saved projects, never __temp. A plain tap opens the context menu through
	 * ItemClickListener, and registerForContextMenu makes a long press open it too. Nothing opens
	 * when the store has no projects.
	 */
	private void showSettingsList() {
		final AlertDialog.Builder adb = new AlertDialog.Builder(this);
		String[] projects = store.listProjects();
		if (projects != null && projects.length != 0) {
			// Copied into an ArrayList because the list from Arrays.asList has a fixed size, and
			// onMenuItemClick removes rows from the adapter.
			List<String> list = new ArrayList<String>(Arrays.asList(projects));
			final ArrayAdapter<String> aa = new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_1, list);
			adb.setAdapter(aa, null);
			listDialog = adb.create();
			listDialog.getListView().setOnItemClickListener(
					new ItemClickListener(this));
			registerForContextMenu(listDialog.getListView());
			listDialog.show();
		} else {
			Toast.makeText(this, R.string.not_found_saved_settings,
					Toast.LENGTH_SHORT).show();
		}
	}

	private InputFilter createNameFilter() {
		return new NameFilter(this);
	}

	/**
	 * Save-as copies __temp under a new name. Create, below, makes an empty project instead. Both
	 * dialogs use NameFilter on the input.
	 */
	private void showSaveAsDialog() {
		AlertDialog.Builder saveAsDialog = new AlertDialog.Builder(this);
		EditText et = new EditText(this);
		et.setFilters(new InputFilter[] { createNameFilter() });
		saveAsDialog.setView(et);
		saveAsDialog.setTitle(R.string.setting_name);
		saveAsDialog.setPositiveButton(android.R.string.ok,
				new SaveAsConfirmListener(this, et));
		saveAsDialog.setNegativeButton(android.R.string.cancel,
				new SaveAsCancelListener(this));
		saveAsDialog.show();
	}

	private void showCreateDialog() {
		AlertDialog.Builder createDialog = new AlertDialog.Builder(this);
		EditText et = new EditText(this);
		et.setFilters(new InputFilter[] { createNameFilter() });
		createDialog.setView(et);
		createDialog.setTitle(R.string.setting_name);
		createDialog.setPositiveButton(android.R.string.ok, new CreateConfirmListener(
				this, et));
		createDialog.setNegativeButton(android.R.string.cancel,
				new CreateCancelListener(this));
		createDialog.show();
	}

	/**
	 * Finishes straight away unless the activity was launched with runned_at_pts and this
	 * package's live wallpaper is not the active one; in that case it asks whether to open the
	 * chooser. getWallpaperInfo returns null when a static wallpaper is set, which also leads to
	 * the prompt.
	 */
	private void exitOrPromptWallpaper() {
		if (launchedFromPts) {
			WallpaperInfo wallpaperInfo = ((WallpaperManager) getSystemService(Context.WALLPAPER_SERVICE))
					.getWallpaperInfo();
			if (wallpaperInfo == null
					|| !wallpaperInfo.getPackageName().equals(getPackageName())) {
				AlertDialog.Builder adb = new AlertDialog.Builder(this);
				adb.setMessage(R.string.ask_move_to_livewall_setting);
				adb.setPositiveButton(android.R.string.yes, new ChooserListener(this));
				adb.setNegativeButton(android.R.string.no, new ExitListener(this));
				Dialog chooserDialog = adb.create();
				chooserDialog.show();
			} else {
				finish();
			}
		} else {
			finish();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		com.analytics.sdk.AnalyticsSession.startSession(this, "YOUR_API_KEY");
	}

	@Override
	protected void onStop() {
		super.onStop();
		com.analytics.sdk.AnalyticsSession.endSession(this);
	}
}
