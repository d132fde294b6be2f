/*
 * Opens the banner screen with a URL on an unreachable port, so only what the activity itself does
 * is checked: the URL it loads, the JavaScript bridge registered as jsi_pts, and that the
 * hide-for-today button closes it and makes the next launch finish at once.
 */
package com.telredex.app.pts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IntroBannerTest {
	@Test
	public void bannerPageGetsTheBridgeAndHideTodayKeepsItClosedToday() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntroBanner.class).putExtra("url", "http://127.0.0.1:1/pages/intro_banner.html");
		IntroBanner banner = Robolectric.buildActivity(IntroBanner.class, intent).setup().get();
		WebView web = (WebView) banner.findViewById(R.id.intro_banner_webview);
		assertEquals("http://127.0.0.1:1/pages/intro_banner.html", shadowOf(web).getLastLoadedUrl());
		IntroBanner.MyJavaScriptInterface bridge = (IntroBanner.MyJavaScriptInterface) shadowOf(web).getJavascriptInterface("jsi_pts");
		assertEquals("1.0", bridge.getVersion());

		banner.findViewById(R.id.intro_banner_dont_show_while_a_day).performClick();
		assertTrue(banner.isFinishing());
		// A new launch with the same intent finishing straight away shows that the choice was
		// stored, not just acted on.
		assertTrue(Robolectric.buildActivity(IntroBanner.class, intent).setup().get().isFinishing());
	}
}
