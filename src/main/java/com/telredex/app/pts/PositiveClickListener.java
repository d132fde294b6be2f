/*
 * Forwards a button click to the builder's positive listener with the dialog and BUTTON_POSITIVE.
 * The listener is read at click time.
 */
package com.telredex.app.pts;

import android.content.DialogInterface;
import android.view.View;

class PositiveClickListener implements View.OnClickListener 
{
	final DialogBuilder builder;  
	private final PubDialog dialog;

	PositiveClickListener(DialogBuilder builder, PubDialog dialog) 
	{
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) 
	{
		builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
	}
}
