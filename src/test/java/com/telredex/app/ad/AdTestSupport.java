/*
 * Static helpers shared by the point-shop tests. They all go through AccountManager's static
 * state, so a test calls startServer first, then newAccount for any account it needs, then signIn.
 */
package com.telredex.app.ad;

import com.telredex.app.ad.net.AccountManager;

import java.util.concurrent.Callable;

import standin.StandInServer;

/** Shared set-up of the point-shop tests: the stand-in server, a signed-out start, and waiting. */
public abstract class AdTestSupport {
	public static void startServer() throws Exception {
		StandInServer.start();
		// Logging out clears the account an earlier test may have left in AccountManager.
		AccountManager.logout();
	}

	/** Runs the main looper until the condition holds (background work posts its results there). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// A method reference adapts the Callable to the argument type the shared waitFor takes.
		com.telredex.app.pts.commontheme.ShopTestSupport.waitFor(condition::call);
	}

	/** Registers an account straight with the server (born 1 Jan 1987, female). */
	public static void newAccount(String id, String pw, String nick) throws Exception {
		com.telredex.packet.iad.Packet.Regist r = new com.telredex.packet.iad.Packet.Regist();
		r.id = id;
		r.pw = pw;
		r.nick = nick;
		r.sex = "f";
		java.util.Calendar cal = java.util.Calendar.getInstance();
		// Calendar months are zero-based, so 0 is January. The time of day keeps the current
		// clock's value.
		cal.set(1987, 0, 1);
		r.birth = cal.getTimeInMillis();
		AccountManager.send(com.telredex.app.pts.network.UrlUtils.server("https://ad-server.example:8443/connect"),
				new com.telredex.packet.iad.Packet(r));
	}

	/** Signs in over the server as the app does, with auto-login on and the password saved. */
	public static void signIn(android.content.Context c, String id, String pw) throws Exception {
		PrefsAesHelper.putPref(c, "pref_key_bool_auto_login", true);
		PrefsAesHelper.putPref(c, "pref_key_str_user_id", id);
		PrefsAesHelper.putPref(c, "pref_key_str_user_pw", PrefsAesHelper.encrypt(c, pw));
		// appContext is set to the context whose preferences were just written.
		AccountManager.appContext = c;
		// A false result fails the test at once, so no test goes on signed out by mistake.
		if (!AccountManager.autoLogin(c)) {
			throw new AssertionError("sign-in failed");
		}
	}
}
