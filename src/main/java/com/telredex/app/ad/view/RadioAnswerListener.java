/*
 * Stores the checked radio option of a single-select item as its option number under the item key.
 * For a quiz ad (type "q"), checking the option equal to the first correct answer also appends the
 * localized "correct" label to that option's text.
 */
package com.telredex.app.ad.view;

import android.widget.CompoundButton;

import com.telredex.app.ad.ResString;
import com.telredex.packet.iad.Packet.SurveyItem;

class RadioAnswerListener implements CompoundButton.OnCheckedChangeListener {
	final SurveyPagerAdapter owner;
	private final int itemIndex;
	private final SurveyItem item;
	private final int answerNumber;

	RadioAnswerListener(SurveyPagerAdapter owner, int itemIndex, SurveyItem item, int answerNumber) {
		this.owner = owner;
		this.itemIndex = itemIndex;
		this.item = item;
		this.answerNumber = answerNumber;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// Only the newly checked button writes here; the button it replaces in the group leaves
		// the entry for this write to overwrite.
		if (isChecked) {
			owner.owner.answers.put(itemIndex, "Correct".equals(button.getTag()) ? String.valueOf(answerNumber) : (String) button.getTag());
			// Once marked, the tag becomes "Correct", so later checks store the option number
			// instead, and the label is never added twice.
			if ("q".equals(owner.owner.getAdData().type) && !"Correct".equals((String) button.getTag()) && item.correctAnswer[0].equals(String.valueOf(answerNumber))) {
				button.setText(button.getText() + " - " + owner.owner.context.getString(ResString.correct));
				button.setTag("Correct");
			}
		}
	}
}
