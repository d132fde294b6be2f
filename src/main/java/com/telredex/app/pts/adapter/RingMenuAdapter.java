/*
 * Builds a fixed menu of text rows once in the constructor, taking the strings from resources
 * chosen by the type argument. Bell-store rows come straight from a string array. Market rows come
 * from seven strings and have their first line enlarged by 1.2 and made bold. Any other type
 * leaves the list empty. Rows are TextViews reused without a holder.
 */
package com.telredex.app.pts.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telredex.app.pts.R;
import com.telredex.app.pts.media.FontHelper;

import java.util.ArrayList;

public class RingMenuAdapter extends BaseAdapter {
	public static final int TYPE_SORIMARKET = 0;
	public static final int TYPE_BELLSTORE = 1;
	
	private Context context;
	private LayoutInflater inflater;
	private ArrayList items = new ArrayList();

	public RingMenuAdapter(Context context, int type) {
		this.context = context;
		inflater = LayoutInflater.from(context);

		switch (type) {
		case TYPE_BELLSTORE:
			String[] categorys = context.getResources().getStringArray(R.array.bellstore_category);
			for(String temp : categorys) {
				items.add(new SpannableString(temp));
			}
			break;
		case TYPE_SORIMARKET:
			items.add(new SpannableString(context.getString(R.string.idbell_title)));
			items.add(new SpannableString(context.getString(R.string.ring_sel_maker)));
			items.add(new SpannableString(context.getString(R.string.ring_sel_recent)));
			items.add(new SpannableString(context.getString(R.string.ring_sel_pop)));
			items.add(new SpannableString(context.getString(R.string.ring_sel_category)));
			items.add(new SpannableString(context.getString(R.string.ring_buy_list)));
			items.add(new SpannableString(context.getString(R.string.ring_search)));
			
			for(Object obj : items) {
				Spannable str = (Spannable)obj;
				String tempStr = str.toString();
				// The first line ends at the first "\n", or at the end of the text if there is
				// none: "Popular\nTop picks" styles only "Popular", the range 0 to 7.
				int endPos = tempStr.indexOf("\n");
				endPos = (endPos == -1)? tempStr.length() : endPos;
				str.setSpan(new RelativeSizeSpan(1.2f), 0, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				str.setSpan(new StyleSpan(Typeface.BOLD), 0, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			
			break;
		default:
			break;
		}
	}

	@Override
	public int getCount() {
		return items.isEmpty() ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id; the list does not change after construction.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View retView = convertView;
		if (convertView == null) {
			retView = inflater.inflate(R.layout.sorimoa_static_list_item, null);
			FontHelper.applyFontToView(retView, FontHelper.typeface);
		}
		((TextView)retView).setText((Spannable)items.get(position));

		return retView;
	}

}
