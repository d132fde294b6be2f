/*
 * Inflates the main navigation panel, connects its notice WebView to the app's own client classes,
 * and starts loading both the notice page and the board content. The constructor does all setup in
 * order. It inflates into this view, looks up the children, configures and loads the WebView, and
 * makes the two section titles bold. Finally it calls loadNotices, which runs a BannerLoadTask
 * with this view as its owner.
 */
package com.telredex.app.pts.navi;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telredex.app.pts.R;

public class NaviPhoneThemeShop extends LinearLayout implements View.OnClickListener {

	Context context;
	private WebView noticeWebView;
	ProgressBar progressBar;
	LinearLayout noticeBoardItems;
	
	public NaviPhoneThemeShop(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflating with this view as root attaches the layout's children here, which is why the
		// findViewById calls below find them.
		LayoutInflater.from(context).inflate(R.layout.navi_phone_theme_shop, this);
		this.context = context;
		noticeBoardItems = (LinearLayout) findViewById(R.id.notice_board_items);
		noticeWebView = (WebView) findViewById(R.id.notice_webview);
		progressBar = (ProgressBar) findViewById(R.id.notice_progress);
		noticeWebView.setVerticalScrollBarEnabled(false);
		noticeWebView.setWebViewClient(new NoticeWebViewClient(this));
		noticeWebView.setWebChromeClient(new ThemeWebChromeClient(this));
		noticeWebView.getSettings().setJavaScriptEnabled(true);
		
		noticeWebView.loadUrl(com.telredex.app.pts.network.UrlUtils.server("http://203.0.113.10:201/notice/notice?m=main"));
		
		TextView title1 = (TextView) findViewById(R.id.notice_title);
		// Both titles keep the text from the layout; only a bold span covering the full length is
		// added.
		String text1 = title1.getText().toString();
		SpannableString spanString = new SpannableString(text1);
		spanString.setSpan(new StyleSpan(Typeface.BOLD), 0, text1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		title1.setText(spanString);
		
		TextView title2 = (TextView) findViewById(R.id.board_title);
		String text2 = title2.getText().toString();
		spanString = new SpannableString(text2);
		spanString.setSpan(new StyleSpan(Typeface.BOLD), 0, text2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		title2.setText(spanString);
		
		loadNotices();
	}

	public NaviPhoneThemeShop(Context context) {
		this(context, null);
	}

	@Override
	public void onClick(View v) {
		
	}
	/**
	 * Starts a new BannerLoadTask on every call, passing this view. The constructor already calls
	 * this once.
	 */
	public void loadNotices() {
		new BannerLoadTask(this).execute((Void)null);
	}
}
