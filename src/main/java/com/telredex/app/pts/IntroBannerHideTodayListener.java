/*
 * Close button that first stores today's date, formatted as yyyyMMdd, under pref_today_yyyyMMdd
 * and then finishes the intro banner.
 */
package com.telredex.app.pts;

import android.content.Context;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

class IntroBannerHideTodayListener implements View.OnClickListener {
	final IntroBanner banner;

	IntroBannerHideTodayListener(IntroBanner banner) {
		this.banner = banner;
	}

	@Override
	public void onClick(View v) {
		try {
			final SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyyMMdd", Locale.KOREA);
			final Date currentTime = Calendar.getInstance().getTime();
			final String yyyyMMdd = formatter.format(currentTime);
			BgProviderPrefs.setPref((Context) banner, "pref_today_yyyyMMdd",
					(Object) yyyyMMdd);
		} catch (Exception e) {

		}
		// Finish runs even when formatting or saving throws, because the empty catch swallows the
		// error, so this button always closes the banner.
		banner.finish();
	}
}
