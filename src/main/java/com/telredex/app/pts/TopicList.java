/*
 * ListView of ranked keywords. It starts loading them on a background thread as soon as it is
 * constructed, and a tapped row opens the keyword's link in a browser. fetchTopics fills the list
 * through a SAX parse with WordXmlHandler and returns an empty list on any failure. refreshHandler
 * is static and shared by every instance.
 */
package com.telredex.app.pts;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.provider.Browser;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class TopicList extends ListView implements AdapterView.OnItemClickListener {

	WordListAdapter scrollListener;
	public LoadCallback scrollCompletedListener;
	public int selectedIndex = 0;

	static Handler refreshHandler = new TopicRefreshHandler();

	public TopicList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		Resources res = context.getResources();
		setDivider(res.getDrawable(R.drawable.shape_transparent));
		// Converts 10 dp to pixels, so a density of 1.5 gives 15 px; the cast drops any fraction.
		setDividerHeight((int) (10 * res.getDisplayMetrics().density));
		loadTopics();
		setOnItemClickListener(this);
		setOnTouchListener(new TopicTouchListener(this));
	}

	public TopicList(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public void loadTopics() {
		// The context must be an Activity; inflating the view with any other context makes this
		// cast throw ClassCastException.
		Activity activity = (Activity) getContext();
		new Thread(new TopicFetchRunnable(this, activity)).start();
	}

	public void setOnTopicScrollCompletedListener(
			LoadCallback onScrollCompletedListener) {
		this.scrollCompletedListener = onScrollCompletedListener;
	}

	/**
	 * Centres the item at index using the first visible child's height as an estimate. A list 800
	 * px tall with a 100 px child gives an offset of 350. Before layout there are no children, so
	 * it falls back to setSelection.
	 */
	public static void scrollToCenter(ListView listView, int index) {
		final int height = listView.getHeight();
		View view = listView.getChildAt(0);
		if (view != null) {
			listView.setSelectionFromTop(index, (height - view.getHeight()) / 2);
		} else {
			listView.setSelection(index);
		}
	}

	public void cancelRefresh() {
		refreshHandler.removeMessages(0);
	}

	static ArrayList fetchTopics(Context context) {
		SAXParserFactory parserFactory = SAXParserFactory.newInstance();
		// Don't resolve external entities of the downloaded document
		try {
			// setFeature throws when the parser does not support a feature; the exception is
			// ignored and parsing continues with the factory defaults.
			parserFactory.setFeature(
					"http://xml.org/sax/features/external-general-entities", false);
			parserFactory.setFeature(
					"http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception e) {
		}
		try {
			SAXParser parser = parserFactory.newSAXParser();
			ArrayList words = new ArrayList();
			parser
					.parse(
							com.telredex.app.pts.network.UrlUtils.server("http://issue.search.daum-img.net/jumpkeyword/API/REALTIME_ISSUE_TOTAL_UTF8.xml"),
							new WordXmlHandler(words));

			return words;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new ArrayList();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		RankedWord item = (RankedWord) parent.getItemAtPosition(position);

		// The appended text starts with &, so linkUrl is expected to already carry a query string.
		openUrl(item.linkUrl + "&f=channel&nil_ch=17");
	}

	private void openUrl(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addCategory(Intent.CATEGORY_BROWSABLE);
		intent.putExtra(Browser.EXTRA_APPLICATION_ID, getContext()
				.getPackageName());
		try {
			getContext().startActivity(intent);
		} catch (ActivityNotFoundException e) {
		}
	}
}
