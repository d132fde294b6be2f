/*
 * Drives the account screens through Robolectric against a server that is started before each
 * test: registration, login, re-login after an expired session, password change, finding an
 * account by the phone's push id, nickname change and withdrawal. Each test builds an activity,
 * fills its fields with type, clicks a button and then polls with the inherited waitFor until the
 * server's reply shows up as a toast, a finished activity, a dialog change or a new
 * AccountManager.accountInfo. AccountManager keeps the signed-in account in static state, so tests
 * that need a session create their own account with newAccount and then call signIn.
 */
package com.telredex.app.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.telredex.app.ad.net.AccountManager;
import com.telredex.app.ad.net.SessionExpiredException;
import com.telredex.packet.iad.Packet;
import com.telredex.app.pts.network.UrlUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AdRoutes;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest extends AdTestSupport {
	@Before
	public void setUp() throws Exception {
		startServer();
	}

	/**
	 * Looks the view up by id on the given activity; the cast fails if that id names something
	 * other than an EditText.
	 */
	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void registerLogsInAndOffersTheTutorialAd() throws Exception {
		final RegistActivity a = Robolectric.buildActivity(RegistActivity.class).setup().get();
		type(a, ResId.edt_id, "new@mail.example");
		type(a, ResId.edt_pw, "newpass12");
		type(a, ResId.edt_pw_repeat, "newpass12");
		// A nickname with a space is rejected on the device with the invalid_nick toast, so idling
		// the main looper is enough and nothing is awaited from the server.
		type(a, ResId.edt_nick, "a b");
		a.findViewById(ResId.btn_regist).performClick();
		shadowOf(a.getMainLooper()).idle();
		assertEquals(a.getString(ResString.invalid_nick), ShadowToast.getTextOfLatestToast());

		type(a, ResId.edt_nick, "newbie");
		a.findViewById(ResId.btn_regist).performClick();
		// Registration shows a ProgressDialog while it waits for the server, so once the latest
		// dialog is something else the reply has arrived and the account is signed in.
		waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
		assertEquals("newbie", AccountManager.accountInfo.nick);
		// Confirming the dialog shown after registration starts AdProgressActivity with the
		// tutorial ad, whose AdInfo has id 1.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(a.getMainLooper()).idle();
		Intent tutorial = shadowOf(a).getNextStartedActivity();
		assertEquals(AdProgressActivity.class.getName(), tutorial.getComponent().getClassName());
		assertEquals(Integer.valueOf(1), ((Packet.AdInfo) tutorial.getParcelableExtra("data_adinfo"))._id);
	}

	@Test
	public void loginChecksThePasswordAndReturnsTheAccount() throws Exception {
		final LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(a, ResId.edt_id, "joon@mail.example");
		type(a, ResId.edt_pw, "wrongpass");
		a.findViewById(ResId.btn_login).performClick();
		// A wrong password ends in the login_failed toast and leaves no account signed in.
		waitFor(() -> a.getString(ResString.login_failed).equals(ShadowToast.getTextOfLatestToast()));
		assertNull(AccountManager.accountInfo);

		type(a, ResId.edt_pw, "joonpass1");
		a.findViewById(ResId.btn_login).performClick();
		// The right password finishes the screen with RESULT_OK and hands the account's nickname
		// back in the NICK extra.
		waitFor(() -> a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals("joon", shadowOf(a).getResultIntent().getStringExtra("com.telredex.app.ad.NICK"));

		// "change password" is reached from the login screen
		final LoginActivity b = Robolectric.buildActivity(LoginActivity.class).setup().get();
		b.findViewById(ResId.login_option_change_pw).performClick();
		assertEquals(ChangePwActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void expiredSessionLogsInAgainSilentlyOrAsksToLogIn() throws Exception {
		android.content.Context c = RuntimeEnvironment.getApplication();
		signIn(c, "joon@mail.example", "joonpass1");
		// Auto-login has not been switched off here, so send logs in again without showing
		// anything and the request still returns joon's account info.
		AdRoutes.expireSessions();
		Packet reply = AccountManager.send(UrlUtils.server("https://ad-server.example:8443/ads"), new Packet(Packet.REQUEST_ACCOUNT_INFO));
		assertEquals("joon", ((Packet.AccountInfo) reply.getData()).nick);

		// Once auto-login is off, the same expiry must reach the caller as
		// SessionExpiredException.
		PrefsAesHelper.putPref(c, "pref_key_bool_auto_login", false);
		AdRoutes.expireSessions();
		try {
			AccountManager.send(UrlUtils.server("https://ad-server.example:8443/ads"), new Packet(Packet.REQUEST_ACCOUNT_INFO));
			// Getting here means send returned normally, so the test fails here instead of passing
			// silently.
			throw new AssertionError("no SessionExpiredException");
		} catch (SessionExpiredException expected) {
		}
	}

	@Test
	public void changePasswordNeedsTheAccountsDetails() throws Exception {
		newAccount("pw@mail.example", "oldpass12", "pwuser");

		final ChangePwActivity a = Robolectric.buildActivity(ChangePwActivity.class).setup().get();
		type(a, ResId.edt_id, "pw@mail.example");
		type(a, ResId.edt_pw, "newpass34");
		type(a, ResId.edt_pw_repeat, "newpass34");
		type(a, ResId.edt_nick, "pwuser");
		// The change is accepted only when every detail typed matches the account; with the wrong
		// sex the server refuses and the pw_change_faild toast appears.
		a.sexGroup.check(ResId.male);
		a.findViewById(ResId.btn_request).performClick();
		waitFor(() -> a.getString(ResString.pw_change_faild).equals(ShadowToast.getTextOfLatestToast()));

		a.sexGroup.check(ResId.female);
		a.findViewById(ResId.btn_request).performClick();
		waitFor(() -> a.isFinishing());
		// On success the screen finishes and opens LoginActivity, and logging in with the new
		// password then succeeds.
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		Packet.Login login = new Packet.Login();
		login.id = "pw@mail.example";
		login.pw = "newpass34";
		assertTrue(AccountManager.login(new Packet(login)));
	}

	@Test
	public void forgottenAccountIsFoundByThePhonesPushId() throws Exception {
		final ChangePwActivity a = Robolectric.buildActivity(ChangePwActivity.class).setup().get();
		a.findViewById(ResId.forgot_account_info).performClick();
		// Yes runs CloseBannerListener, which finds no push id yet, registers for one and shows
		// gcm_not_available without asking the server, so no ProgressDialog appears.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(a.getMainLooper()).idle();
		// a phone without a push id has no account tied to it and asks the server nothing
		assertEquals(a.getString(ResString.gcm_not_available), ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);

		final RegistActivity r = Robolectric.buildActivity(RegistActivity.class).setup().get();
		type(r, ResId.edt_id, "phone@mail.example");
		type(r, ResId.edt_pw, "phonepass1");
		type(r, ResId.edt_pw_repeat, "phonepass1");
		type(r, ResId.edt_nick, "phoner");
		// Registering on this device ties its push id to the new account, so asking the same
		// question afterwards fills the id and nickname fields with that account's details.
		r.findViewById(ResId.btn_regist).performClick();
		waitFor(() -> AccountManager.accountInfo != null);
		a.findViewById(ResId.forgot_account_info).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> "phone@mail.example".equals(a.idInput.getText().toString()));
		assertEquals("phoner", a.nickInput.getText().toString());
	}

	@Test
	public void nicknameChangeAndWithdrawalRequest() throws Exception {
		newAccount("nick@mail.example", "nickpass1", "nicky");
		signIn(RuntimeEnvironment.getApplication(), "nick@mail.example", "nickpass1");
		final AccountRelatedActivity a = Robolectric.buildActivity(AccountRelatedActivity.class,
				new Intent("change_nick")).setup().get();
		// The change_nick action opens the nickname form with the current nickname already filled
		// in.
		assertEquals("nicky", ((TextView) a.findViewById(ResId.edt_nick)).getText().toString());
		type(a, ResId.edt_new_nick, "nicko");
		a.findViewById(ResId.btn_request).performClick();
		waitFor(() -> a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		// signed in again under the new nickname
		assertEquals("nicko", AccountManager.accountInfo.nick);

		final AccountRelatedActivity w = Robolectric.buildActivity(AccountRelatedActivity.class,
				new Intent("withdrawal")).setup().get();
		type(w, ResId.edt_nick, "nicky");
		w.findViewById(ResId.btn_request).performClick();
		// A withdrawal needs the current nickname typed again; the old one is rejected on the
		// device with not_equal_nickname before any request is sent.
		assertEquals(w.getString(ResString.not_equal_nickname), ShadowToast.getTextOfLatestToast());
		type(w, ResId.edt_nick, "nicko");
		type(w, ResId.edt_withdrawal_reason, "cash out");
		w.findViewById(ResId.btn_request).performClick();
		waitFor(() -> w.isFinishing());
		assertEquals(w.getString(ResString.sent_request), ShadowToast.getTextOfLatestToast());
	}

	/**
	 * With auto-login off and every session expired, each request fails, and the test only checks
	 * that its progress dialog is closed rather than left open.
	 */
	@Test
	public void requestsOnAnExpiredSessionCloseTheirProgressDialog() throws Exception {
		newAccount("late@mail.example", "latepass1", "later");
		signIn(RuntimeEnvironment.getApplication(), "late@mail.example", "latepass1");
		PrefsAesHelper.putPref(RuntimeEnvironment.getApplication(), "pref_key_bool_auto_login", false);
		AdRoutes.expireSessions();
		final AccountRelatedActivity a = Robolectric.buildActivity(AccountRelatedActivity.class,
				new Intent("change_nick")).setup().get();
		type(a, ResId.edt_new_nick, "latest");
		a.findViewById(ResId.btn_request).performClick();
		// The progress dialog is captured right after the click, before the failed reply comes
		// back, so that this same dialog can be checked afterwards.
		final AlertDialog nickProgress = ShadowAlertDialog.getLatestAlertDialog();
		waitFor(() -> !nickProgress.isShowing());

		final AccountRelatedActivity w = Robolectric.buildActivity(AccountRelatedActivity.class,
				new Intent("withdrawal")).setup().get();
		type(w, ResId.edt_nick, "later");
		w.findViewById(ResId.btn_request).performClick();
		final AlertDialog withdrawalProgress = ShadowAlertDialog.getLatestAlertDialog();
		waitFor(() -> !withdrawalProgress.isShowing());
	}
}
