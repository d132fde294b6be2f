/*
 * A dialog that offers two actions for a saved ringtone. Both buttons end in performAction, which
 * puts the button id in the caller's Message, sends the Message and closes the dialog.
 */
package com.telredex.app.pts.ring;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.view.View;

import com.telredex.app.pts.R;

/**
 * Offered after a ringtone is saved: make it the default ringtone or give it to a contact. The
 * chosen button id goes back in the message's arg1.
 */
public class ActionHandler extends Dialog {
	private final Message message;

	public ActionHandler(Context context, Message message) {
		super(context);
		this.message = message;
		setContentView(R.layout.ringtone_action);
		setTitle(R.string.alert_title_success);
		// The make-default button is handled by MakeDefaultClickListener, which receives this
		// dialog.
		findViewById(R.id.button_make_default).setOnClickListener(new MakeDefaultClickListener(this));
		findViewById(R.id.button_choose_contact).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				performAction(R.id.button_choose_contact);
			}
		});
	}

	/**
	 * Sends the one Message it was given, so only the first click reaches the caller's handler.
	 */
	void performAction(int id) {
		message.arg1 = id;
		// sendToTarget delivers the Message to the Handler it was obtained with.
		message.sendToTarget();
		dismiss();
	}
}
