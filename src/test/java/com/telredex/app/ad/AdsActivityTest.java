/*
 * One long scenario through AdsActivity's four tabs as a signed-in user: the ad list, points and
 * history, statistics with ranking, and the account tab's logout. It relies on the mina and joon
 * accounts the server already holds. The test runs in native graphics mode so that text line
 * counts are really measured. Each step waits on the main looper for its network fetch before
 * asserting.
 */
package com.telredex.app.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.telredex.app.ad.net.AccountManager;

import com.telredex.app.pts.commontheme.RealTabHost;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class AdsActivityTest extends AdTestSupport {
	@Before
	public void setUp() throws Exception {
		startServer();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void autoLoginThenAdListHistoryAndStatisticsTabs() throws Exception {
		// signIn saves auto-login, the id and the encrypted password, while logout clears only the
		// in-memory account. The activity must therefore sign in again from the saved preferences.
		signIn(RuntimeEnvironment.getApplication(), "mina@mail.example", "minapass1");
		AccountManager.logout();

		final AdsActivity a = Robolectric.buildActivity(AdsActivity.class).setup().get();
		// auto-login from the saved, encrypted preferences
		waitFor(() -> AccountManager.accountInfo != null && a.listView.getAdapter() != null && a.listView.getAdapter().getCount() > 0);
		assertEquals(a.getString(ResString.logout), a.loginButton.getText().toString());
		// Six ads are served for this account.
		assertEquals(6, a.listView.getAdapter().getCount());
		// each row names its ad's steps as the wizard's tabs do
		shadowOf(Looper.getMainLooper()).idle();
		// Row 0 is an ad with an image step followed by a quiz step.
		assertEquals("Image, Quiz", ((TextView) a.listView.getChildAt(0).findViewById(ResId.ad_type)).getText().toString());

		// tapping an ad opens its wizard with the ad's info
		a.listView.performItemClick(null, 1, 1);
		Intent wizard = shadowOf(a).getNextStartedActivity();
		assertEquals(AdProgressActivity.class.getName(), wizard.getComponent().getClassName());
		assertEquals("Spring sale quiz", ((com.telredex.packet.iad.Packet.AdInfo) wizard.getParcelableExtra("data_adinfo")).title);

		((android.widget.TabHost) a.findViewById(ResId.tabhost)).setCurrentTab(1);
		final TextView points = (TextView) a.findViewById(ResId.my_point_info);
		final ExpandableListView history = (ExpandableListView) a.findViewById(ResId.listview);
		// mina holds 20 points and has at least one history entry in group 0.
		waitFor(() -> "20".equals(points.getText().toString()) && history.getExpandableListAdapter().getChildrenCount(0) > 0);
		assertEquals("mina", ((TextView) a.findViewById(ResId.my_nick_info)).getText().toString());
		// the nickname shows whole, on one line (text is measured in the native graphics mode)
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ((TextView) a.findViewById(ResId.my_nick_info)).getLineCount());

		((android.widget.TabHost) a.findViewById(ResId.tabhost)).setCurrentTab(2);
		final ListView stats = (ListView) a.findViewById(ResId.list);
		// At least two statistics rows must be loaded before the ranking button is clicked.
		waitFor(() -> stats.getAdapter().getCount() >= 2);
		a.findViewById(ResId.ranking).performClick();
		// joon (130 points) ranks above mina (50); other tests' accounts may rank anywhere
		waitFor(() -> {
			java.util.List<String> nicks = new java.util.ArrayList<>();
			for (int i = 0; i < stats.getAdapter().getCount(); i++) {
				nicks.add(((com.telredex.packet.iad.Packet.UserStatistics) stats.getAdapter().getItem(i)).nick);
			}
			// indexOf returns -1 for a missing nickname. The >= 0 check keeps a missing joon from
			// passing the order comparison.
			return nicks.contains("mina") && nicks.indexOf("joon") >= 0 && nicks.indexOf("joon") < nicks.indexOf("mina");
		});

		// the nickname button checks the login, then opens the account screen
		((android.widget.TabHost) a.findViewById(ResId.tabhost)).setCurrentTab(1);
		a.findViewById(ResId.btn_nick_change).performClick();
		// The nickname button first checks the login over the network, so the started activity is
		// recorded only later.
		waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
		// The change_nick action selects AccountRelatedActivity's nickname form.
		assertEquals("change_nick", shadowOf(a).getNextStartedActivityForResult().intent.getAction());

		// the account tab logs out; the history tab then no longer shows the old account
		((android.widget.TabHost) a.findViewById(ResId.tabhost)).setCurrentTab(3);
		waitFor(() -> AccountManager.accountInfo == null && a.getString(ResString.login).equals(a.loginButton.getText().toString()));
		((android.widget.TabHost) a.findViewById(ResId.tabhost)).setCurrentTab(1);
		// The nickname field is cleared as soon as the user logs out.
		assertEquals("", ((TextView) a.findViewById(ResId.my_nick_info)).getText().toString());
		// its points fetch fails signed out (and ends here, not in the next test)
		waitFor(() -> "Unknown".equals(((TextView) a.findViewById(ResId.my_point_info)).getText().toString()));
	}
}
