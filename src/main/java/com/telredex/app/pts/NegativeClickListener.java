/*
 * Forwards a button click to the builder's negative listener with the dialog and BUTTON_NEGATIVE.
 * The listener is read at click time, so changes made after create() take effect.
 */
package com.telredex.app.pts;

import android.content.DialogInterface;
import android.view.View;

class NegativeClickListener implements View.OnClickListener 
{
	final DialogBuilder builder;  
	private final PubDialog dialog;

	NegativeClickListener(DialogBuilder builder, PubDialog dialog) 
	{
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) 
	{
		builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
	}
}
