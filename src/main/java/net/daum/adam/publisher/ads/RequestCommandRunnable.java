/*
 * Runnable that shows the location request dialog with the client name as its message, plus accept
 * and reject buttons and a cancel listener, each tied back to this runnable's request.
 */
package net.daum.adam.publisher.ads;

import net.daum.adam.publisher.ads.dialog.DialogHelper;

class RequestCommandRunnable implements Runnable {

	final CommandRequest request;
	
	RequestCommandRunnable(CommandRequest request) {
		this.request = request;
	}

	@Override
	public void run() {
        DialogHelper.getInstance()
        .setMessage(AdResponse.clientName)
        .setPositiveButton("승인", new RequestAcceptListener(this))
        .setNegativeButton("거절", new RequestRejectListener(this))
        .setOnCancelListener(new RequestCancelListener(this))
        .setCancelable(false)
        .setContext(request.task.adView.getContext())
        .create()
        .show();
	}

}
