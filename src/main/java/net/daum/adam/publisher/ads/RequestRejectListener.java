/*
 * Reject-button listener for the location request dialog; it closes the shared dialog and reports
 * refusal to the task's handler.
 */
package net.daum.adam.publisher.ads;

import android.content.DialogInterface;

import net.daum.adam.publisher.ads.dialog.DialogHelper;

class RequestRejectListener implements DialogInterface.OnClickListener {

	final RequestCommandRunnable runnable;
	
	RequestRejectListener(RequestCommandRunnable runnable) {
		this.runnable = runnable;
	}

    @Override
    public void onClick(DialogInterface dialog, int id) {
    	DialogHelper.getInstance().dismiss();
        AdLog.log("AdCommandTask", "[RequestCommandRunnable] 위치 정보 수집 거절 정보 전송 요청");
        // An empty message carries no obj, so the handler keeps its agree flag at false.
        runnable.request.task.handler.sendEmptyMessage(20); // agreement with flag false
    }
	
}
