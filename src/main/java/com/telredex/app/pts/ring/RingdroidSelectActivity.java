/*
 * Holds the list of audio files and turns its context menu into actions. A long press moves the
 * adapter's cursor to the pressed row, and the chosen command then calls a method of
 * RingSelectView that reads that row. Returning from the editor or the contact chooser reloads the
 * list.
 */
package com.telredex.app.pts.ring;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.telredex.app.pts.R;

/**
 * Host of RingSelectView, the list of the phone's audio files. A row tap returns the file to the
 * caller; a long press offers edit, delete, set as default and assign to a contact for that row.
 */
public class RingdroidSelectActivity extends Activity {
	/**
	 * The command ids only need to differ from one another within this menu.
	 */
	private static final int CMD_EDIT = 1;
	private static final int CMD_DELETE = 2;
	private static final int CMD_SET_DEFAULT = 3;
	private static final int CMD_CONTACT = 4;

	private RingSelectView selectView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		selectView = new RingSelectView(this);
		selectView.setOrientation(RingSelectView.VERTICAL);
		setContentView(selectView);
		registerForContextMenu(selectView.mListView);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// Without an adapter there are no rows, so no menu items are added.
		if (selectView.mAdapter == null) {
			return;
		}
		menu.add(0, CMD_EDIT, 0, R.string.ring_edit);
		menu.add(0, CMD_DELETE, 0, R.string.delete_ok_button);
		menu.add(0, CMD_SET_DEFAULT, 0, R.string.ring_set_default);
		menu.add(0, CMD_CONTACT, 0, R.string.choose_contact_title);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		// the view's actions read the cursor's current row
		selectView.mAdapter.getCursor().moveToPosition(info.position);
		switch (item.getItemId()) {
		case CMD_EDIT:
			selectView.editSelected();
			return true;
		case CMD_DELETE:
			selectView.confirmDelete();
			return true;
		case CMD_SET_DEFAULT:
			selectView.setAsDefaultSound();
			return true;
		case CMD_CONTACT:
			// The chooser's result is returned as this method's result.
			return selectView.openChooseContact();
		}
		return super.onContextItemSelected(item);
	}

	/** Back from the editor (1) or the contact chooser (2): the list may have changed. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The list is reloaded even when the other activity was cancelled.
		if ((requestCode == 1 || requestCode == 2) && selectView.mAdapter != null) {
			selectView.refreshResults();
		}
	}
}
