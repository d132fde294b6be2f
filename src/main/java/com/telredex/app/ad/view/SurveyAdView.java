/*
 * Shows a survey or quiz ad as a pager of question pages and gathers answers into a sparse map
 * keyed by each item's number, or by its position when it has none. Pages and their listeners
 * write into that map. The final page's button calls onClick, which checks required answers and,
 * for quiz ads, multi-select correctness. It then builds and sends the result packet on a
 * background thread and reports the ad completed.
 */
package com.telredex.app.ad.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;
import android.widget.Toast;

import com.telredex.app.ad.ResString;
import com.telredex.packet.iad.Packet;
import com.telredex.packet.iad.Packet.Ad;
import com.telredex.packet.iad.Packet.SurveyItem;
import com.telredex.packet.iad.Packet.SurveyResult;
import com.telredex.packet.iad.Packet.SurveyResultItem;

public class SurveyAdView extends AdBaseView implements View.OnClickListener {
	
	public SurveyAdView(Context context, Ad ad) {
		super(context, ad);
		this.context = context;
		metrics = context.getResources().getDisplayMetrics();
		
		initViews();
		addView(pager);
	}

	/**
	 * Shared by the adapter and all answer listeners; findSurveyItem and onClick use the same
	 * number-or-position key rule, so both look up the same entries.
	 */
	SparseArray<String> answers = new SparseArray<String>();
	
	DisplayMetrics metrics;
	Context context;
	private ViewPager pager;
	private SurveyPagerAdapter adapter;

	private void initViews() {
		pager = new ViewPager(getContext());
		adapter = new SurveyPagerAdapter(this, getAdData());
		pager.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		Ad ad = getAdData();
		boolean completed = true;
		for (int i = 0; i < ad.surveyList.length; i++) {
			SurveyItem item = ad.surveyList[i];
			if (item.shouldHadAnswer != null && item.shouldHadAnswer) {
				// An item with no number at index 2 is looked up under key 2, matching the key its
				// page stored.
				int key = (item.num != null) ? item.num : i;
				String answer = answers.get(key);
				if(answer == null || answer.length() == 0){
					Toast.makeText(context, ResString.survey_or_quiz_not_completed, Toast.LENGTH_SHORT).show();
					
					return;
				}
				if("q".equals(ad.type) && answer != null){
					if (item.isMultiSelQuestion) {
						boolean correct = true;
						
						// every correct answer must be among the selected ones (or marked "Correct")
						for (int j = 0, l1 = item.correctAnswer.length; j < l1; j++) {
							boolean contains = false;
							// Tokens come from the trimmed answer with double spaces collapsed.
							// For answer "1 3" and correct answers {"3"}, token "1" fails but is
							// not last, then "3" matches. For "1 2", the last token fails with
							// nothing found, so correct becomes false.
							for (int k = 0, l2 = answer.trim().replaceAll("  ", " ").split(" ").length; k < l2; k++) {
								if (item.correctAnswer[j].equals(answer.trim().replaceAll("  ", " ").split(" ")[k])) {
									contains =true;
									break;
								} else if ("Correct".equals(answer.trim().replaceAll("  ", " ").split(" ")[k])) {
									contains = true;
								} else if (k == l2 - 1 && !contains) {
									correct = false;
									break;
								}
							}
						}
						
						completed = correct;
					}
					if (!completed) {
						Toast.makeText(context, ResString.quiz_not_correct, Toast.LENGTH_SHORT).show();
						return;
					}
				}
			}
		}
		
		// The packet is built from answers on the new thread, while the completion listener runs
		// at once on the calling thread.
		new Thread(new SubmitTask(this)).start();
		getOnAdCompletedListener().onAdCompleted(this);
	}
	
	/**
	 * Makes one result item per stored answer, in the map's ascending key order, so unanswered
	 * items are left out and cleared answers are sent as empty strings.
	 */
	Packet buildResultPacket(SparseArray<String> item_answers) {
		int item_answers_size = item_answers.size();
		SurveyResult result = new SurveyResult();
		result.surveyId = getAdData().adId;
		result.items = new SurveyResultItem[item_answers_size];
		for (int i = 0; i < item_answers_size; i++) {
			int num = item_answers.keyAt(i);
			String answer = item_answers.get(num);
			Boolean isMultiSelQuestion = findSurveyItem(num).isMultiSelQuestion;
			
			result.items[i] = new SurveyResultItem();
			result.items[i].num = num;
			result.items[i].answer = answer;
			result.items[i].isMultiSelQuestion = isMultiSelQuestion;
		}
		return new Packet(result);
	}
	
	private SurveyItem findSurveyItem(int surveyNum) {
		Ad ad = getAdData();
		for (int i = 0; i < ad.surveyList.length; i++) {
			SurveyItem item = ad.surveyList[i];
			// items without a number are keyed by their position
			int num = (item.num != null) ? item.num : i;
			if (num == surveyNum) {
				return item;
			}
		}
		return null;
	}
}
