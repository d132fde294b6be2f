/*
 * Button callbacks from FunSoriAdapter; they take no arguments, and the adapter's
 * getSelectedPosition identifies the row.
 */
package com.telredex.app.pts.adapter;

public interface FunSoriListener {
	public void onEditClick();
	public void onPlayClick();
	public void onSetAsClick();
}
