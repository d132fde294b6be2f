/*
 * A Dialog subclass that only passes its theme resource to the base constructor.
 */
package com.telredex.app.pts;

import android.app.Dialog;
import android.content.Context;

public class PubDialog extends Dialog 
{
	public PubDialog(Context context, int theme) 
	{
		super(context, theme);
	}
}
