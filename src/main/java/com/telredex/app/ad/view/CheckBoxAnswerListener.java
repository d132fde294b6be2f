/*
 * Tracks one checkbox's part of a multi-select answer, which is stored as space-separated option
 * tags under the item key. Each selection draws from the adapter's shared remainingSelections
 * counter. When the counter is zero, a toast shows the limit and the box is unchecked again.
 */
package com.telredex.app.ad.view;

import android.widget.CompoundButton;
import android.widget.Toast;

import com.telredex.app.ad.ResString;

class CheckBoxAnswerListener implements CompoundButton.OnCheckedChangeListener {
	final SurveyPagerAdapter owner;
	private final int itemIndex;
	private final int maxSelect;

	CheckBoxAnswerListener(SurveyPagerAdapter owner, int itemIndex, int maxSelect) {
		this.owner = owner;
		this.itemIndex = itemIndex;
		this.maxSelect = maxSelect;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		boolean shouldUnchecked = false;
		String answer = owner.owner.answers.get(itemIndex);
		if (isChecked) {
			// With maxSelect 2 and two boxes already checked, the counter is 0, so a third check
			// is rejected. Unchecking either box raises it back to 1.
			if (owner.remainingSelections > 0) {
				owner.remainingSelections--;
			} else {
				String str = owner.owner.context.getString(ResString.max_select_is_x, maxSelect);
				Toast.makeText(owner.owner.context, str, Toast.LENGTH_SHORT).show();
				shouldUnchecked = true;
			}
			if (!shouldUnchecked) {
				if (answer == null) {
					owner.owner.answers.append(itemIndex, (String) button.getTag());
				} else {
					// Removes any earlier copy of the whole tag before appending.
					answer = removeTag(answer, (String) button.getTag());
					answer = new StringBuilder(String.valueOf(answer)).append(" ").append((String) button.getTag()).toString();
					owner.owner.answers.put(itemIndex, answer);
				}
			}
		} else {
			owner.remainingSelections++;
			if (answer != null) {
				answer = removeTag(answer, (String) button.getTag());
				owner.owner.answers.put(itemIndex, answer);
			}
		}
		if (shouldUnchecked) {
			// the rejected selection was never counted, so undo it without running this listener
			button.setOnCheckedChangeListener(null);
			button.setChecked(false);
			button.setOnCheckedChangeListener(this);
		}
	}

	/**
	 * Rebuilds the answer without any token equal to tag, dropping the empty tokens that repeated
	 * spaces produce. For "1 3 2" and tag "3" it returns "1 2". A lone "3" becomes an empty
	 * string, which is still stored.
	 */
	private static String removeTag(String answer, String tag) {
		StringBuilder sb = new StringBuilder();
		for (String part : answer.split(" ")) {
			if (part.length() > 0 && !part.equals(tag)) {
				if (sb.length() > 0) {
					sb.append(' ');
				}
				sb.append(part);
			}
		}
		return sb.toString();
	}
}
