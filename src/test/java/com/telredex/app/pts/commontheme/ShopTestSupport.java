/*
 * Shared helpers for the shop tests. shop() turns the intent a navigation call started into a
 * built PhoneThemeShopFragActivity, while tabs() and content() reach its TabHost and the current
 * tab's list or grid. count() and waitFor() poll, idling the main looper, until background loads
 * have posted their results. ask() talks to the server over HTTP, apart from the app, so a test
 * can read server-side state such as download counts.
 */
package com.telredex.app.pts.commontheme;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.TabHost;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telredex.app.pts.PhoneThemeShopFragActivity;
import com.telredex.packet.pts.VipHelper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import com.telredex.app.pts.R;

import org.robolectric.Robolectric;

/** Opens a shop the way the side menu does and waits (bounded) for what the server fills in. */
public final class ShopTestSupport {
	private ShopTestSupport() {
	}

	/**
	 * A condition polled by waitFor; an exception it throws ends the wait and fails the test.
	 */
	public interface Check {
		boolean ok() throws Exception;
	}

	/**
	 * The check runs first, so a condition that is already true returns at once. Otherwise each
	 * round runs pending main-looper tasks, then sleeps 30 ms so background threads can post.
	 * After 30 s it throws AssertionError. The final idle runs callbacks posted just as the
	 * condition became true.
	 */
	public static void waitFor(Check check) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (!check.ok()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(30);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts the VIP period as a watched VIP ad does; it counts only after the millisecond it starts in. */
	public static void startVipPeriod(Context context) throws Exception {
		VipHelper.setVipServiceTime(context);
		waitFor(() -> VipHelper.isVipServiceTime(context));
	}

	/** Builds the shop activity from the intent the opener started. */
	public static PhoneThemeShopFragActivity shop(Activity opener) {
		// getNextStartedActivity consumes the intent, so a second call for the same opener gets
		// the next started intent or null.
		Intent intent = shadowOf(opener).getNextStartedActivity();
		return Robolectric.buildActivity(PhoneThemeShopFragActivity.class, intent).setup().get();
	}

	/** Asks the stand-in server a Request packet, as a second client, and returns its reply data. */
	public static JsonObject ask(String serverType, String req, String key, String value) throws Exception {
		// The request JSON is built by plain concatenation, so serverType, req, key and value must
		// not contain quotes or backslashes. The reply's "data" object is returned.
		HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("pts.server") + "/pts/server").openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(("{\"type\":\"com.telredex.packet.pts.Request\",\"data\":{\"serverType\":\"" + serverType
				+ "\",\"params\":{\"req\":\"" + req + "\",\"" + key + "\":\"" + value + "\"}}}").getBytes("UTF-8"));
		try (InputStream in = c.getInputStream()) {
			return JsonParser.parseString(new String(in.readAllBytes(), "UTF-8")).getAsJsonObject().getAsJsonObject("data");
		}
	}

	public static TabHost tabs(Activity shop) {
		return (TabHost) shop.findViewById(R.id.tabhost);
	}

	/** The list or grid the current tab shows. */
	public static AbsListView content(TabHost tabs) {
		return (AbsListView) ((AbstractThemeListView) tabs.getCurrentView()).getCurrentContentView();
	}

	/** Waits until the current tab is not loading, then returns its adapter's size. */
	public static int count(TabHost tabs) throws Exception {
		// A tab whose load failed may have no adapter; that counts as 0.
		waitFor(() -> !((AbstractThemeListView) tabs.getCurrentView()).isLoading());
		Adapter adapter = content(tabs).getAdapter();
		return adapter == null ? 0 : adapter.getCount();
	}
}
