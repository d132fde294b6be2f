/*
 * Handles OK in the save-as dialog. After the same name checks as the create dialog, it copies the
 * __temp working folder into a new project with the typed name and makes that project current.
 */
package com.telredex.app.pts.dynamiclivewall;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.telredex.app.pts.R;

import java.util.Arrays;

class SaveAsConfirmListener implements DialogInterface.OnClickListener {

	private final EditText text;
	final DynamicLiveWallActivity activity;

	SaveAsConfirmListener(DynamicLiveWallActivity activity, EditText text) {
		this.activity = activity;
		this.text = text;
	}

	public void onClick(DialogInterface dialog, int which) {
		String projects[] = activity.store.listProjects();
		String nameToSave = this.text.getText().toString();
		// "__temp" is never listed, so this name is checked here by name. An empty name is also
		// rejected by this check.
		if (nameToSave.isEmpty() || "__temp".equals(nameToSave)
				|| Arrays.asList(projects).contains(nameToSave)) {
			Toast.makeText(activity, R.string.exist_name,
					Toast.LENGTH_SHORT).show();
		} else {
			// copyProject creates the destination folder before copying. It returns false if any
			// file fails, and then the current project is left unchanged.
			if (activity.store.copyProject("__temp", this.text.getText().toString())) {
				Toast.makeText(activity, R.string.save_success_message,
						Toast.LENGTH_SHORT).show();
				// setCurrentSetting copies the new project back into __temp, which gives __temp
				// the same content it already had.
				activity.setCurrentSetting(nameToSave);
			}
		}
	}
}
