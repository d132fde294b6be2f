/*
 * Backs the media store with an in-memory SQLite table, so that RingdroidSelectActivity lists two
 * rows, filters them by search text, opens one in the editor and deletes one through its context
 * menu. A subclass that throws on every query covers the empty case. Rows are inserted straight
 * into the table before the activity is built, since the list reads them on setup.
 */
package com.telredex.app.pts.ring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.ContextMenu;
import android.widget.AdapterView;
import android.widget.EditText;

import com.telredex.app.pts.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/** The local audio list: search, edit and delete of a row. */
@RunWith(RobolectricTestRunner.class)
public class RingdroidSelectActivityTest {

	/** A media store with one audio table behind both the internal and the external URI. */
	public static class FakeMedia extends ContentProvider {
		/**
		 * Created in onCreate as an in-memory database, and package-visible so the add helper can
		 * insert rows without going through insert.
		 */
		SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			db = SQLiteDatabase.create(null);
			db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, _data TEXT, title TEXT, artist TEXT, album TEXT, album_id INTEGER,"
					+ " is_ringtone INTEGER, is_alarm INTEGER, is_notification INTEGER, is_music INTEGER, title_key TEXT)");
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// Only URIs whose path starts with "/external" get a cursor; other queries return
			// null, so each row is listed once.
			return uri.getPath().startsWith("/external") ? db.query("audio", projection, selection, args, null, null, sort) : null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Appends the new row id to the given URI, the form that delete later reads back.
			return Uri.withAppendedPath(uri, String.valueOf(db.insert("audio", null, values)));
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			// The selection is ignored, and the row is chosen by the id in the URI's last segment.
			return db.delete("audio", "_id=?", new String[] { uri.getLastPathSegment() });
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			// Updates change nothing and report zero rows.
			return 0;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}
	}

	/** A media store that refuses to list audio, as without the permission to read it. */
	public static class DeniedMedia extends FakeMedia {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// Thrown for every query, whether the URI is internal or external.
			throw new SecurityException("no permission to read audio");
		}
	}

	/**
	 * Creates a real empty file, since deleting a row is checked by the file disappearing.
	 * title_key copies the title.
	 */
	private static void add(FakeMedia media, File file, String title, String artist) throws Exception {
		file.getParentFile().mkdirs();
		file.createNewFile();
		ContentValues v = new ContentValues();
		v.put("_data", file.getAbsolutePath());
		v.put("title", title);
		v.put("title_key", title);
		v.put("artist", artist);
		v.put("album", "Album");
		v.put("album_id", 1);
		v.put("is_ringtone", 1);
		v.put("is_alarm", 0);
		v.put("is_notification", 0);
		v.put("is_music", 0);
		media.db.insert("audio", null, v);
	}

	/**
	 * RoboMenuItem has no context-menu info of its own, so this one reports the row's list
	 * position, also used as its id, so that onContextItemSelected can find the row.
	 */
	private static RoboMenuItem menuItem(int id, int position) {
		return new RoboMenuItem(id) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return new AdapterView.AdapterContextMenuInfo(null, position, position);
			}
		};
	}

	@Test
	public void listsSearchesEditsAndDeletes() throws Exception {
		// Registered under the "media" authority, which MediaStore URIs use, so the activity's
		// queries reach it.
		FakeMedia media = Robolectric.setupContentProvider(FakeMedia.class, "media");
		File dir = Environment.getExternalStorageDirectory();
		File rain = new File(dir, "Music/rain.mp3");
		add(media, rain, "Rain", "Mina");
		add(media, new File(dir, "Music/wind.wav"), "Wind", "Joon");
		RingdroidSelectActivity activity = Robolectric.buildActivity(RingdroidSelectActivity.class).setup().get();
		AdapterView<?> list = (AdapterView<?>) activity.findViewById(R.id.media_select_list);
		assertEquals(2, list.getAdapter().getCount());

		((EditText) activity.findViewById(R.id.search_filter)).setText("min");
		// Filtering by "min" leaves only the row whose artist is "Mina", so the search matches
		// artists.
		assertEquals(1, list.getAdapter().getCount());

		// Item id 1 on position 0, which is the Rain row left after filtering, starts the editor
		// with that row's file path.
		activity.onContextItemSelected(menuItem(1, 0));
		Intent edit = shadowOf(activity).getNextStartedActivity();
		assertEquals(RingdroidEditActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals(rain.getAbsolutePath(), edit.getData().toString());

		// Item id 2 asks before deleting; the positive button confirms, and idling runs the
		// deletion.
		activity.onContextItemSelected(menuItem(2, 0));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(rain.exists());
		((EditText) activity.findViewById(R.id.search_filter)).setText("");
		// With the filter cleared one row remains, so the store row was removed as well as the
		// file.
		assertEquals(1, list.getAdapter().getCount());
	}

	@Test
	public void aRefusedMediaQueryLeavesTheListEmpty() throws Exception {
		Robolectric.setupContentProvider(DeniedMedia.class, "media");
		RingdroidSelectActivity activity = Robolectric.buildActivity(RingdroidSelectActivity.class).setup().get();
		// A refused query leaves the list without an adapter rather than failing setup.
		assertNull(((AdapterView<?>) activity.findViewById(R.id.media_select_list)).getAdapter());
	}
}
