package com.telredex.app.pts.media;

import static com.telredex.app.pts.ktp.ImageWorkViewTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.telredex.app.ad.AdProgressActivity;
import com.telredex.app.ad.AdTestSupport;
import com.telredex.app.ad.LoginActivity;
import com.telredex.app.ad.net.AccountManager;
import com.telredex.app.pts.R;
import com.telredex.app.pts.bg.BGImageDetailFragment;
import com.telredex.app.pts.commontheme.CommonThemesDetailFragment;
import com.telredex.app.pts.commontheme.CommonThemesTab;
import com.telredex.app.pts.ktp.SaveListActivity;
import com.telredex.packet.iad.Packet.AdInfo;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Every pts:// form that banners, notices and shares hand to PtsUriHandler. */
@RunWith(RobolectricTestRunner.class)
public class PtsUriHandlerTest {
	private Activity activity;

	@Before
	public void create() throws Exception {
		StandInServer.start();
		// Logging out first makes the ad forms take the signed-out path unless a test signs in
		// itself.
		AccountManager.logout();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * Asserts that the URI was handled and pops the one intent it started; any further started
	 * intent would be left for the next call.
	 */
	private Intent open(String uri) {
		assertTrue(PtsUriHandler.handleUri(activity, Uri.parse(uri)));
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void opensTheScreenEachFormNames() {
		// Uri.encode keeps the target's own query from being read as pts parameters, and the
		// browse intent carries it back decoded.
		Intent browse = open("pts://browse?url=" + Uri.encode("http://example.com/a?b=1"));
		assertEquals(Intent.ACTION_VIEW, browse.getAction());
		assertEquals("http://example.com/a?b=1", browse.getDataString());

		Map params = new LinkedHashMap();
		params.put("serverType", "bg");
		params.put("themeId", "5");
		Intent detail = open(PtsUriHandler.buildPtsUrl("detail", params));
		assertEquals(BGImageDetailFragment.class.getName(), detail.getStringExtra("cls_name"));
		assertEquals(5, detail.getBundleExtra("bundle").getInt("themeId"));
		assertEquals(CommonThemesDetailFragment.class.getName(), open("pts://detail?serverType=golauncher&themeId=7").getStringExtra("cls_name"));

		// The package and theme forms keep their ids as strings in the bundle, unlike the int
		// themeId of the detail form.
		Intent pack = open("pts://package?themeId=3");
		assertEquals(CommonThemesTab.class.getName(), pack.getStringExtra("cls_name"));
		assertEquals("3", pack.getBundleExtra("bundle").getString("themeId"));
		assertEquals("2", open("pts://theme?serverType=pack&tabPosition=1&categoryId=2").getBundleExtra("bundle").getString("categoryId"));
		// The activity form starts the class named by clsName directly rather than going through a
		// fragment host.
		assertEquals(SaveListActivity.class.getName(), open("pts://activity?clsName=" + SaveListActivity.class.getName()).getComponent().getClassName());
		assertFalse(PtsUriHandler.handleUri(activity, Uri.parse("http://example.com/")));
	}

	@Test
	public void adFormsWithoutASignedInAccount() throws Exception {
		// Signed out, the iad form leads to LoginActivity and shows the need_login toast.
		assertTrue(PtsUriHandler.handleUri(activity, Uri.parse("pts://iad?adInfoId=4")));
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals(activity.getString(R.string.need_login), ShadowToast.getTextOfLatestToast());

		// Signed out, the adpopcorn form opens its preview URL instead of the ad URL.
		assertTrue(PtsUriHandler.handleUri(activity, Uri.parse("pts://adpopcorn?url=" + Uri.encode("http://example.com/ad?x=1") + "&preview=" + Uri.encode("http://example.com/preview"))));
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals("http://example.com/preview", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void adFormsOfASignedInAccount() throws Exception {
		AdTestSupport.newAccount("uri@mail.example", "uripass12", "uri");
		AdTestSupport.signIn(activity, "uri@mail.example", "uripass12");
		assertTrue(PtsUriHandler.handleUri(activity, Uri.parse("pts://iad?adInfoId=1")));
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent progress = shadowOf(activity).getNextStartedActivity();
		assertEquals(AdProgressActivity.class.getName(), progress.getComponent().getClassName());
		// The AdInfo for adInfoId 1 travels to AdProgressActivity as the "data_adinfo" parcelable.
		assertEquals(Integer.valueOf(1), ((AdInfo) progress.getParcelableExtra("data_adinfo"))._id);

		PtsUriHandler.handleUri(activity, Uri.parse("pts://adpopcorn?url=" + Uri.encode("http://example.com/ad?x=1")));
		// Signed in, the ad URL keeps its own query and gets usn, the account id, and then puid
		// appended.
		assertTrue(shadowOf(activity).getNextStartedActivity().getDataString()
				.startsWith("http://example.com/ad?x=1&usn=" + AccountManager.accountInfo.id + "&puid="));
	}

	@Test
	public void anAdThatIsGoneClosesTheLoadingDialog() throws Exception {
		AdTestSupport.newAccount("gone@mail.example", "gonepass12", "gone");
		AdTestSupport.signIn(activity, "gone@mail.example", "gonepass12");
		// No ad exists under this id: the handler still returns true, shows a toast, and the
		// loading dialog is no longer showing.
		assertTrue(PtsUriHandler.handleUri(activity, Uri.parse("pts://iad?adInfoId=999")));
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
