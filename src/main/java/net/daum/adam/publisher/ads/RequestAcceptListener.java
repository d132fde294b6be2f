/*
 * Accept-button listener for the location request dialog; it closes the shared dialog and reports
 * agreement to the task's handler.
 */
package net.daum.adam.publisher.ads;

import android.content.DialogInterface;

import net.daum.adam.publisher.ads.dialog.DialogHelper;

class RequestAcceptListener implements DialogInterface.OnClickListener {

	final RequestCommandRunnable runnable;
	
	RequestAcceptListener(RequestCommandRunnable runnable) {
		this.runnable = runnable;
	}
	
    @Override
    public void onClick(DialogInterface dialog, int id) {
    	DialogHelper.getInstance().dismiss();
        AdLog.log("AdCommandTask", "[RequestCommandRunnable] 위치 정보 수집 승인 정보 전송 요청");
        // Message 20 with a true obj starts the agreement thread with agree set.
        runnable.request.task.handler.sendMessage(MessageFactory.create(runnable.request.task.handler, 20, Boolean.valueOf(true)));
    }
	
}
