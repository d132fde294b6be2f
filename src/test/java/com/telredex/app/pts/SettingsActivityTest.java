package com.telredex.app.pts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.widget.ListView;

import com.google.android.gcm.GCMRegistrar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.ShellRoutes;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
	@Before
	public void server() throws Exception {
		ShellTestSupport.server();
	}

	@Test
	public void settingsShowSizesVersionAndSwitchPush() throws Exception {
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		Preference cache = settings.findPreference("key_delete_cache");
		Preference version = settings.findPreference("key_version_info");
		// The cache summary starts as the "checking" text, so once it differs the size has been
		// computed; the version text must read 1.0.
		ShellTestSupport.waitFor(() -> !cache.getSummary().toString().equals(settings.getString(R.string.checking))
				&& version.getSummary().toString().equals(settings.getString(R.string.version) + " : 1.0"));

		// push on: registered with the push stand-in and reported to the server
		CheckBoxPreference push = (CheckBoxPreference) settings.findPreference("key_c2dm_setting");
		push.setChecked(true);
		// setChecked alone does not reach the screen's handler; onPreferenceTreeClick delivers the
		// click the way a tap would.
		settings.onPreferenceTreeClick(settings.getPreferenceScreen(), push);
		// Running the service with the recorded intent performs the registration callback that a
		// real device would deliver.
		Robolectric.buildService(GCMIntentService.class, pushIntent(settings)).create().startCommand(0, 1);
		// Read after the service has run, so it is the id just issued; the local copy lets the
		// later check look for that same id.
		String regId = GCMRegistrar.getRegistrationId(settings);
		ShellTestSupport.waitFor(() -> ShellRoutes.PUSH_IDS.contains(regId));
		assertTrue((Boolean) BgProviderPrefs.getPref(settings, "pref_use_c2dm"));

		// push off: the choice is kept (it was always saved as on) and the id is withdrawn
		push.setChecked(false);
		settings.onPreferenceTreeClick(settings.getPreferenceScreen(), push);
		// The preference is already false before the service runs.
		assertFalse((Boolean) BgProviderPrefs.getPref(settings, "pref_use_c2dm"));
		Robolectric.buildService(GCMIntentService.class, pushIntent(settings)).create().startCommand(0, 2);
		ShellTestSupport.waitFor(() -> !ShellRoutes.PUSH_IDS.contains(regId));

		settings.onPreferenceTreeClick(settings.getPreferenceScreen(), settings.findPreference("key_show_tutorial"));
		Intent tutorial = shadowOf(settings).getNextStartedActivity();
		assertEquals(TutorialActivity.class.getName(), tutorial.getComponent().getClassName());
		// The default passed is true, so this passes only if the extra is present and false.
		assertFalse(tutorial.getBooleanExtra("launch_pts_when_back_press", true));
	}

	/** The profile maker's side menu can be put on the left or the right. */
	@Test
	public void sideMenuPositionOffersLeftAndRight() throws Exception {
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		ListView list = settings.getListView();
		// Clicking the preference's row in the ListView takes the same path as a tap, which opens
		// its list of choices.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i) == settings.findPreference("key_set_side_menu_ktp")) {
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
			}
		}
		AlertDialog choices = (AlertDialog) ShadowDialog.getLatestDialog();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, choices.getListView().getCount());
		// Position 1 is the second choice, and 1 is the value stored for it.
		choices.getListView().performItemClick(null, 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, BgProviderPrefs.getPref(settings, "pref_side_menu_set_ktp"));
	}

	/** The intent the push stand-in sent to the app's GCMIntentService. */
	private static Intent pushIntent(SettingsActivity settings) {
		Intent intent;
		// Goes through the application's record of started services, skipping others, and fails if
		// none went to GCMIntentService. Each read takes an entry out of the record, so a later
		// call sees only intents sent after this one.
		while ((intent = shadowOf(settings.getApplication()).getNextStartedService()) != null) {
			if (GCMIntentService.class.getName().equals(intent.getComponent().getClassName())) {
				return intent;
			}
		}
		throw new AssertionError("no push intent");
	}
}
