/*
 * Public view cache for a row, shared through the row's and click area's tags with the bound item
 * and position.
 */
package com.telredex.app.pts.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import com.telredex.packet.pts.ThemeItem;

public class FunSoriHolder {
	public ThemeItem item;
	public int position;
	public TextView title;
	public ViewGroup container;
}
