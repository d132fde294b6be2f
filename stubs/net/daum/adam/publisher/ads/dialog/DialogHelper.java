package net.daum.adam.publisher.ads.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for the banner ad SDK's (net.daum.adam) dialog helper (used by its ads/* dialog
 * runnables and listeners).
 * The one dialog of the ad view at a time: collects its parts, then create() and show().
 */
public class DialogHelper {
	private static final DialogHelper instance = new DialogHelper();

	private Context context;
	private String message;
	private String positiveText;
	private DialogInterface.OnClickListener positiveListener;
	private String negativeText;
	private DialogInterface.OnClickListener negativeListener;
	private DialogInterface.OnCancelListener cancelListener;
	private boolean cancelable = true;
	private AlertDialog dialog;

	public static DialogHelper getInstance() {
		return instance;
	}

	public DialogHelper setContext(Context context) {
		this.context = context;
		return this;
	}

	public DialogHelper setMessage(String message) {
		this.message = message;
		return this;
	}

	public DialogHelper setPositiveButton(String text, DialogInterface.OnClickListener listener) {
		positiveText = text;
		positiveListener = listener;
		return this;
	}

	public DialogHelper setNegativeButton(String text, DialogInterface.OnClickListener listener) {
		negativeText = text;
		negativeListener = listener;
		return this;
	}

	public DialogHelper setOnCancelListener(DialogInterface.OnCancelListener listener) {
		cancelListener = listener;
		return this;
	}

	public DialogHelper setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
		return this;
	}

	public DialogHelper create() {
		dismiss();
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message).setCancelable(cancelable);
		if (positiveText != null) {
			builder.setPositiveButton(positiveText, positiveListener);
		}
		if (negativeText != null) {
			builder.setNegativeButton(negativeText, negativeListener);
		}
		if (cancelListener != null) {
			builder.setOnCancelListener(cancelListener);
		}
		dialog = builder.create();
		positiveText = negativeText = null;
		positiveListener = negativeListener = null;
		cancelListener = null;
		cancelable = true;
		return this;
	}

	public void show() {
		if (dialog != null) {
			dialog.show();
		}
	}

	public void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = null;
	}
}
