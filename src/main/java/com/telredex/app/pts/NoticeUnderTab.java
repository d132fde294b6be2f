/*
 * A compound view that inflates the notice layout into itself and then starts an asynchronous
 * NoticeFetchTask that is handed this view, so the task can fill textView and clickArea later.
 * Both shorter constructors chain to the three-argument one, so every way of creating the view
 * starts a fetch.
 */
package com.telredex.app.pts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class NoticeUnderTab extends FrameLayout{
	
	TextView textView;
	View clickArea; 

	public NoticeUnderTab(Context context) {
		this(context, null);
	}

	public NoticeUnderTab(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NoticeUnderTab(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(R.layout.notice_under_tab, this);
		textView = (TextView)findViewById(R.id.notice_under_tab_txt);
		clickArea = findViewById(R.id.click_area);
		fetchNotice();
	}
	
	/**
	 * Each call starts a new task, and no earlier task is cancelled first.
	 */
	public void fetchNotice() {
		new NoticeFetchTask(this).execute((Void)null);
	}
}
