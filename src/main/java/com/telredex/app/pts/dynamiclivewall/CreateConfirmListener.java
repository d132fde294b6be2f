/*
 * Handles OK in the create dialog. It checks the typed name, makes a new empty project folder,
 * makes that project current and rebuilds the image strip from it.
 */
package com.telredex.app.pts.dynamiclivewall;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.telredex.app.pts.R;

import java.util.Arrays;

class CreateConfirmListener implements DialogInterface.OnClickListener {

	private final EditText text;
	final DynamicLiveWallActivity activity;

	CreateConfirmListener(DynamicLiveWallActivity activity, EditText text) {
		this.activity = activity;
		this.text = text;
	}

	public void onClick(DialogInterface dialog, int which) {
		String projects[] = activity.store.listProjects();
		String nameToSave = this.text.getText().toString();
		// Three kinds of name are rejected: an empty name, the reserved __temp working folder
		// (which listProjects never returns) and any existing project. All three show the same
		// exist_name toast.
		if (nameToSave.isEmpty() || "__temp".equals(nameToSave)
				|| Arrays.asList(projects).contains(nameToSave)) {
			Toast.makeText(activity, R.string.exist_name, Toast.LENGTH_SHORT)
					.show();
		} else {
			// Names that already exist were rejected above, so overwrite true here just makes a
			// fresh, empty directory.
			if (activity.store.createProject(nameToSave, true)) {
				Toast.makeText(activity, R.string.save_success_message,
						Toast.LENGTH_SHORT).show();
				// setCurrentSetting also replaces __temp with a copy of the new empty project, so
				// the working copy starts empty too.
				activity.setCurrentSetting(nameToSave);
				activity.reloadImages(nameToSave);
			}
		}
	}
}
