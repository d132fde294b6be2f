/*
 * List adapter for ranked keywords. Each row is a single-line, black, ellipsized TextView reading
 * the real_time_search_keyword label, two spaces, the rank, a dash and the keyword.
 */
package com.telredex.app.pts;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telredex.app.pts.media.FontHelper;

import java.util.ArrayList;

public class WordListAdapter extends BaseAdapter {
  final TopicList topicList;
  private ArrayList words;
  /**
   * Shared across rows and cleared at the start of each getView; setText receives this builder
   * itself.
   */
  private StringBuilder textBuilder = new StringBuilder();
  private final String keywordLabel;


  public WordListAdapter(TopicList topicList, ArrayList list) {
    this.topicList = topicList;
    this.words = list;
    keywordLabel = topicList.getContext().getString(R.string.real_time_search_keyword);
  }

  @Override
  public int getCount() {
    return this.words.size();
  }

  @Override
  public Object getItem(int index) {
    return this.words.get(index);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int index, View view, ViewGroup parent) {
    TextView textView;
    // Only a newly created view gets the font and styling; a recycled view keeps what it already
    // has.
    if (view == null) {
      textView = new TextView(this.topicList.getContext());
      FontHelper.applyFontToView(textView, FontHelper.typeface);
      textView.setSingleLine();
      textView.setEllipsize(TextUtils.TruncateAt.END);
      textView.setTextColor(Color.BLACK);
    } else {
      textView = (TextView) view;
    }

    textBuilder.delete(0, textBuilder.length());

    // Example: rank 3 with keyword "rain" gives the label, then "  3 - rain".
    RankedWord word = (RankedWord) this.words.get(index);
    textBuilder.append(keywordLabel);
    textBuilder.append("  ");
    textBuilder.append(word.rank);
    textBuilder.append(" - ");
    textBuilder.append(word.keyword);

    textView.setText(textBuilder);
    return textView;
  }
}
