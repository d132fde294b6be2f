package net.daum.adam.publisher.ads;

import android.os.Handler;
import android.os.Message;

/**
 * Stand-in for the banner ad SDK's (net.daum.adam) handler message helper.
 * Builds the messages sent to the command task's handler.
 */
class MessageFactory {
	static Message create(Handler handler, int what, Object obj) {
		return handler.obtainMessage(what, obj);
	}
}
