/*
 * Closes the "set as" list, takes the sound selected in owner.themeAdapter and downloads it
 * through ThemeDownloader, with owner.listener told which type and title to register it under.
 */
package com.telredex.app.pts.ring;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.telredex.app.pts.media.ThemeDownloader;
import com.telredex.packet.pts.ThemeItem;

/**
 * "Set as" choice (position = type code: 0 music, 1 alarm, 2 notification, 3 ringtone): downloads
 * the selected sound, and owner.listener registers it once it is saved.
 */
class SettingsItemClickListener implements AdapterView.OnItemClickListener {
	final TabContentAlarms owner;
	private final Dialog dialog;

	SettingsItemClickListener(TabContentAlarms owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dialog.dismiss();
		ThemeItem themeItem = (ThemeItem) owner.themeAdapter.getItem(owner.themeAdapter.getSelectedPosition());
		// The listener is shared, so type and title must be set before the download starts; they
		// hold the latest choice when the saved path comes back.
		owner.listener.type = position;
		owner.listener.title = themeItem.title;
		ThemeDownloader.download(owner.getContext(), "sorimoa", themeItem, "data/" + owner.getContext().getPackageName() + "/mp3", false, owner.listener);
	}
}
