/*
 * Button listener that opens VipZoneActivity from the given context and then cancels the popup
 * that held the button.
 */
package com.telredex.packet.pts;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.telredex.app.pts.VipZoneActivity;

/**
 * 버튼 클릭 리스너
 * 보여지고 있는 팝업창을 닫고, VipZone 페이지로 이동
 */
class VipZoneClickListener implements View.OnClickListener {
	
	private final Dialog dialog;
	private final Context context;
	
	/**
	 * Constructor
	 * @param context App's Context
	 * @param dialog
	 */
	VipZoneClickListener(final Context context, final Dialog dialog){
		this.context = context;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(context, VipZoneActivity.class);
		// The activity is started before the dialog is cancelled.
		context.startActivity(intent);
		dialog.cancel();
	}
}
