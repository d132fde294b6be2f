/*
 * Rejects any typed or pasted chunk that contains a backslash, slash, colon, asterisk, question
 * mark, double quote, angle bracket or pipe, and shows the invalid_text toast. Returning an empty
 * string drops the whole chunk; returning null accepts it unchanged.
 */
package com.telredex.app.pts.dynamiclivewall;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import com.telredex.app.pts.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class NameFilter implements InputFilter {
	final DynamicLiveWallActivity activity;

	NameFilter(DynamicLiveWallActivity activity) {
		this.activity = activity;
	}

	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		String validChars = "\\\\/:\\*\\?\"<>\\|";
		// The characters are escaped for use inside a regex character class.
		Pattern p = Pattern.compile("[" + validChars + "]");
		Matcher matcher = p.matcher(source);
		if (matcher.find()) {
			Toast.makeText(activity, R.string.invalid_text, Toast.LENGTH_SHORT).show();
			return "";
		}
		return null;
	}
}
