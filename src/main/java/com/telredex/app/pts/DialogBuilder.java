/*
 * Builds a themed PubDialog from the pub_dialog layout. The builder's fields are filled first, and
 * create() then inflates the layout, sets the title and wires the buttons. A button whose text is
 * null is hidden, and the whole button bar is hidden when both texts are null. A message takes
 * precedence over a custom content view. refreshTitle works only after create(), since that is
 * where titleView is assigned.
 */
package com.telredex.app.pts;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DialogBuilder 
{
	private Context context;
	private String title;
	private String message;
	private String positiveText;
	private String negativeText;
	DialogInterface.OnClickListener positiveListener;
	DialogInterface.OnClickListener negativeListener;
	private TextView titleView;
	
	private Button positiveButton;
	private Button negativeButton;

	private View contentView;

	public DialogBuilder(Context context)
	{
		this.context = context;
	}
	
	/**
	 * The string resource must be plain text, because a styled resource makes getText return a
	 * non-String CharSequence and the cast fails.
	 */
	public DialogBuilder setTitle(int id)
	{
		title = (String) context.getText(id);
		
		return this;
	}
	
	public void refreshTitle()
	{
		titleView.setText(title);
	}
	
	public DialogBuilder setCustomView(View v)
	{
		contentView = v;		
		return this;
	}
	
	public PubDialog create() 
	{
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final PubDialog dialog = new PubDialog(context, R.style.PubDialogTheme);
		View layout = inflater.inflate(R.layout.pub_dialog, null);

		// The dialog window's width and height attributes are both set to FILL_PARENT.
		dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		dialog.getWindow().getAttributes().height = ViewGroup.LayoutParams.FILL_PARENT;
		dialog.getWindow().getAttributes().width = ViewGroup.LayoutParams.FILL_PARENT;
		// For title
		titleView = (TextView) layout.findViewById(R.id.title);
		titleView.setText(title);
		if (positiveText != null || negativeText != null) {
			if (positiveText != null)
			{
				positiveButton = (Button) layout.findViewById(R.id.positiveButton);
				positiveButton.setText(positiveText);
				// A click handler is attached only when both the text and the listener are set; a
				// button with text but no listener does nothing when clicked.
				if (positiveListener != null)
					positiveButton.setOnClickListener(new PositiveClickListener(
							this, dialog));
			}
			else
				layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);

			if (negativeText != null) 
			{
				negativeButton = (Button) layout.findViewById(R.id.negativeButton);
				negativeButton.setText(negativeText);
				if (negativeListener != null)
					negativeButton.setOnClickListener(new NegativeClickListener(this, dialog));
			}
			else
				layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
		} 
		else 
		{
			layout.findViewById(R.id.button_container).setVisibility(View.GONE);
		}
		if (message != null) 
		{
			((TextView) layout.findViewById(R.id.message)).setText(message);
		}
		else if (contentView != null)
		{
			// The custom view replaces every existing child of the content panel.
			LinearLayout contentPanel = (LinearLayout) layout.findViewById(R.id.content);
			contentPanel.removeAllViews();
			contentPanel.addView(contentView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		dialog.setContentView(layout);
		return dialog;
	}
}
