/*
 * Keeps a free-text answer in the survey view's shared answers map. After every edit it overwrites
 * the entry for its item key, storing an empty string when the field is cleared.
 */
package com.telredex.app.ad.view;

import android.text.Editable;
import android.text.TextWatcher;

class AnswerTextWatcher implements TextWatcher {
	final SurveyPagerAdapter owner;
	private final int itemIndex;

	AnswerTextWatcher(SurveyPagerAdapter owner, int itemIndex) {
		this.owner = owner;
		this.itemIndex = itemIndex;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,int count) {
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	@Override
	public void afterTextChanged(Editable s) {
		owner.owner.answers.put(itemIndex, s.toString());
	}
}
