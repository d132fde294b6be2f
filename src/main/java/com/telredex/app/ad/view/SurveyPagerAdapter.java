/*
 * Builds the survey pager's pages: one per survey item, plus a final page holding the proceed
 * button. Each item page shows its question and either a text field, a radio group or a checkbox
 * list. The page is prefilled from the owner's answers map and given a listener that writes back
 * to that map. Listeners reach the map through this adapter's owner. The checkbox listeners also
 * share this adapter's remainingSelections counter.
 */
package com.telredex.app.ad.view;

import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.telredex.app.ad.ResColor;
import com.telredex.app.ad.ResDrawable;
import com.telredex.app.ad.ResId;
import com.telredex.app.ad.ResLayout;
import com.telredex.app.ad.ResString;
import com.telredex.packet.iad.Packet.Ad;
import com.telredex.packet.iad.Packet.SurveyItem;

public class SurveyPagerAdapter extends PagerAdapter {
	
	public SurveyPagerAdapter(SurveyAdView owner, Ad ad) {
		this.owner = owner;
		surveyItems = ad.surveyList;
		inflater= LayoutInflater.from(owner.context);
	}

	final SurveyAdView owner;
	private SurveyItem[] surveyItems;
	
	private LayoutInflater inflater;
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object view) {
		container.removeView((View) view);
	}

	/**
	 * A null item list shows a network toast and yields no pages. Otherwise the extra page is the
	 * proceed button, so 4 items give 5 pages.
	 */
	@Override
	public int getCount() {
		if (surveyItems == null) {
			Toast.makeText(owner.context, ResString.network_unstable, Toast.LENGTH_SHORT).show();
			return 0;
		}
		return surveyItems.length + 1;
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself, so identity is the match.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view;
		// The index one past the last item is the proceed-button page.
		if (position == surveyItems.length) {
			FrameLayout proceedBtnFrame = new FrameLayout(owner.context);
			view = proceedBtnFrame;
			Button proceedBtn = new Button(owner.context);
			proceedBtn.setTextColor(owner.context.getResources().getColor(android.R.color.white));
			proceedBtn.setBackgroundResource(ResDrawable.selector_btn_white);
			proceedBtn.setText(ResString.next);
			proceedBtn.setTextSize(18f);
			proceedBtn.setTextColor(owner.getResources().getColor(ResColor.pts_default_text_red));
			proceedBtn.setOnClickListener(owner);
			// The button is 220 by 45 density-independent pixels; at density 2.0 that is 440 by 90
			// pixels, centred in the page.
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (220f * owner.metrics.density), (int) (45f * owner.metrics.density));
			params.gravity = Gravity.CENTER;
			proceedBtnFrame.addView(proceedBtn, params);
			container.addView(view);
		} else {
			view = inflater.inflate(ResLayout.survey_item, null);
			SurveyItem item = surveyItems[position];
			
			TextView tx_question = (TextView) view.findViewById(ResId.question);
			tx_question.setText(item.question);
			tx_question.setTextColor(owner.context.getResources().getColor(ResColor.black));

			// Items without a number use their page position as key, the same rule SurveyAdView
			// applies.
			final int item_num = (item.num != null) ? item.num : position;
			
			if (!item.isMultiSelQuestion) {
				EditText edit_answer = (EditText) view.findViewById(ResId.edt_answer);
				edit_answer.setVisibility(View.VISIBLE);
				// The text is restored before the watcher is attached, so prefilling does not
				// write the answer back.
				edit_answer.setText(owner.answers.get(item_num));
				edit_answer.addTextChangedListener(new AnswerTextWatcher(this, item_num));
			} else {
				int answer_size = item.answers.length;
				// A missing limit or a limit of 1 gives radio buttons; any larger limit gives
				// checkboxes. Option tags are 1-based, so the third option has tag "3".
				if (item.maxSelectCount == null || item.maxSelectCount == 1) {
					RadioGroup answer_group = (RadioGroup) view.findViewById(ResId.answer_group_radio);
					answer_group.setVisibility(View.VISIBLE);
					for (int i = 0; i < answer_size; i++) {
						RadioButton rd_btn = new RadioButton(owner.context);
						rd_btn.setTag(String.valueOf(i + 1));
						rd_btn.setText(item.answers[i]);
						rd_btn.setTextColor(owner.context.getResources().getColor(ResColor.dark_gray));
						rd_btn.setOnCheckedChangeListener(new RadioAnswerListener(this, item_num, item, i + 1));
						answer_group.addView(rd_btn);
						String item_answer = owner.answers.get(item_num);
						// A stored answer of "2" checks the second button. Because the listener is
						// already attached, this rewrites the same value into the map.
						if (item_answer != null && Integer.valueOf(item_answer) - 1 == i) {
							rd_btn.setChecked(true);
							if ("q".equals(owner.getAdData().type)) {
								if (item.correctAnswer[0].equals(String.valueOf(i + 1))) {
									rd_btn.setText(rd_btn.getText() + " - " + owner.context.getString(ResString.correct));
								}
							}
						}
					}
				} else {
					LinearLayout answer_group = (LinearLayout) view.findViewById(ResId.answer_group_chkbox);
					answer_group.setVisibility(View.VISIBLE);
					int maxSelectCount = item.maxSelectCount;
					// The counter is reset to the limit each time a checkbox page is built.
					// Restored boxes then decrement it through their listeners, so limit 3 with
					// stored "1 3" leaves 1.
					remainingSelections = item.maxSelectCount;
					for (int i = 0; i < answer_size; i++) {
						CheckBox chk_btn = new CheckBox(owner.context);
						chk_btn.setTag(String.valueOf(i + 1));
						chk_btn.setText(item.answers[i]);
						chk_btn.setTextColor(owner.context.getResources().getColor(ResColor.dark_gray));
						chk_btn.setOnCheckedChangeListener(new CheckBoxAnswerListener(this, item_num, maxSelectCount));
						answer_group.addView(chk_btn);
						String item_answer = owner.answers.get(item_num);
						if (item_answer != null) {
							String[] answers = item_answer.split(" ");
							for (int j = 0; j < answers.length; j++) {
								if (Integer.valueOf(answers[j]) - 1 == i) {
									// This fires the box's listener, which strips any earlier copy
									// of the tag before re-appending it, so restoring does not
									// duplicate tokens.
									chk_btn.setChecked(true);
								}
							}
						}
					}
				}
			}
			container.addView(view);
		}
		return view;
	}
	
	int remainingSelections;
}
