/*
 * Sets a ringtone on a contact the user picks. The ringtone URI arrives as the launching intent's
 * data; onCreate opens the system contact picker, and onActivityResult reads the chosen contact's
 * id and name, writes the URI into that contact's CUSTOM_RINGTONE, shows a toast and finishes.
 * onStart and onStop open and close an analytics session around the visible period.
 */
package com.telredex.app.pts.ring;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.widget.Toast;

import com.telredex.app.pts.R;

/**
 * 연락처에 벨소리 설정 액티비티
 *
 */
public class ChooseContactActivity extends Activity {
	/**
	 * Must be non-null before a contact is chosen, since applyContactRingtone calls toString on
	 * it.
	 */
	private Uri ringtoneUri;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitle(R.string.choose_contact_title);
		ringtoneUri = getIntent().getData();

		try {
			Intent intent = new Intent(Intent.ACTION_PICK, contactsUri());
			// Request code 2 is the value onActivityResult checks; any exception from launching
			// the picker is caught and ignored.
			startActivityForResult(intent, 2);
		} catch (Exception e) {
		}
	}

	private boolean isNewContactsApi() {
		return Build.VERSION.SDK_INT >= 5;
	}

	private Uri contactsUri() {
		// On API level 5 or higher the URI is parsed from a literal string; otherwise the
		// ContactsContract constant is used.
		return isNewContactsApi() ? Uri.parse("content://com.android.contacts/contacts") : ContactsContract.Contacts.CONTENT_URI;
	}

	// 선택된 벨소리 저장
	private void applyContactRingtone(String id, String name) {
		Uri curContactUri = contactsUri();
		// Appending the id gives one contact's row, so for an id of "42" the update targets
		// contacts/42 and no selection is needed.
		Uri ringtoneContactUri = Uri.withAppendedPath(curContactUri, id);
		ContentValues values = new ContentValues();
		values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, ringtoneUri.toString());
		getContentResolver().update(ringtoneContactUri, values, null, null);
		Toast toast = Toast.makeText(this, getResources().getText(R.string.success_contact_ringtone) + " " + name, Toast.LENGTH_SHORT);
		toast.show();
		finish();
	}

	// 연락처 선택후 콜백
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		if (requestCode == 2) {
			// A null intent means no contact came back, as on cancel, and the activity just
			// finishes.
			if (intent != null) {
				Uri contactUri = intent.getData();
				Cursor contactCursor = getContentResolver().query(contactUri, null, null, null, null);
				// The name and id come from the first row only; with an empty cursor nothing is
				// written and the activity stays open.
				if (contactCursor.moveToFirst()) {
					String displayName = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
					String contactId = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts._ID));
					applyContactRingtone(contactId, displayName);
				}
				contactCursor.close();
			} else {
				finish();
			}
		} else {
			// Any other request code is treated as an error: a toast is shown and the activity
			// closes.
			Toast.makeText(this, "error!", Toast.LENGTH_SHORT).show();
			finish();
		}
	}
	
	/**
	 * 통계 세션 시작/종료
	 */
	protected void onStart() {
		super.onStart();
		// The session is started here and ended in onStop, so each start is paired with an end.
		com.analytics.sdk.AnalyticsSession.startSession(ChooseContactActivity.this, "YOUR_ANALYTICS_KEY");
	}

	protected void onStop() {
		super.onStop();
		com.analytics.sdk.AnalyticsSession.endSession(ChooseContactActivity.this);
	}
}
