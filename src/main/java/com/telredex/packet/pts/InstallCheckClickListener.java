/*
 * Click handler for the full-size ad popup's image: it cancels that popup and has the VipHelper
 * open the install-check dialog for the same ad, so the two dialogs are never shown at once.
 */
package com.telredex.packet.pts;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

class InstallCheckClickListener implements View.OnClickListener {
	
	private final Dialog dialog;
	private final Context context;
	private final VipPacket.AD_LIST list;
	final VipHelper helper;
	
	/**
	 * InstallCheckClickListener 생성자
	 * @param context App Context
	 * @param dialog showingDialog
	 * @param list AD_LIST
	 */
	InstallCheckClickListener(final VipHelper helper, final Dialog dialog, 
			final Context context, final VipPacket.AD_LIST list){
		this.helper = helper;
		this.dialog = dialog;
		this.context = context;
		this.list = list;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
        helper.showInstallCheckDialog(context, list);
	}
}
