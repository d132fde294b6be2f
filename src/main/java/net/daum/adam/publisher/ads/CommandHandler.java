/*
 * Handler for a command task's messages: 10 starts location tracking if permission is granted, 20
 * starts the agreement thread, and 21 processes the agreement and reloads the ad.
 */
package net.daum.adam.publisher.ads;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class CommandHandler extends Handler {
	/**
	 * Weak, so queued messages do not keep the task alive; get may return null.
	 */
	WeakReference taskRef;

	public CommandHandler(CommandTask task) {
		taskRef = new WeakReference(task);
	}

	@Override
	public void handleMessage(Message msg) {
		CommandTask task = (CommandTask)taskRef.get();
		
		switch (msg.what) {
		case 10:
			AdLog.log("AdCommandTask", "MSG_INITIALIZE_GPS");
			try {
				if (task.hasLocationPermission()) {
					((CommandTask) taskRef.get()).initializeLocation();
					break;
				}
				AdLog.log("AdCommandTask", "위치 정보 수집 권한 없음");
			} catch (Exception e) {
				AdLog.log("AdCommandTask", "위치 정보 수집 기능 예외 발생", e);
			}
			break;
			
		case 20:
			if (task == null) {
				break;
			}
			// A missing or non-Boolean obj, as sent by sendEmptyMessage, leaves the flag false.
			boolean agree = false;
			if (msg != null && msg.obj instanceof Boolean) {
				agree = ((Boolean)msg.obj).booleanValue();
			}
			task.agreeThread = new Thread(new AgreeCommandRunnable(task, agree), "AgreeCommandThread");
			int mainThreadPriority = task.agreeThread.getPriority();
			int threadPriority = ThreadPriorities.priority.get();
			// The priority changes only when it differs from the shared setting; if setPriority
			// throws, the thread's original priority is put back.
			if (mainThreadPriority != threadPriority) {
				try {
					task.agreeThread.setPriority(threadPriority);
				} catch (Exception e) {
					task.agreeThread.setPriority(mainThreadPriority);
				}
			}
			task.agreeThread.start();
			break;
			
		case 21:
			if (task == null) {
				break;
			}
			boolean isWithAgreeResult = false;
			if (msg != null && msg.obj instanceof Boolean) {
				isWithAgreeResult = ((Boolean)msg.obj).booleanValue();
			}
			task.processAgreement(isWithAgreeResult);
			task.adView.loadAd();
			break;
			
		default:
			break;
		}
	}
}
