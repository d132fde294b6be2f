/*
 * Gives the ringtone make-default / contact dialog its own type; all of its behaviour comes from
 * ActionHandler.
 */
package com.telredex.app.pts.ring;

import android.content.Context;
import android.os.Message;

/** The make-default / choose-contact dialog offered after a downloaded ringtone is registered. */
public class RingtoneActionDialog extends ActionHandler {

	public RingtoneActionDialog(Context context, Message message) {
		super(context, message);
	}
}
