/*
 * Shows queued notification messages as alert dialogs, one at a time. SetNotificationQueue loads
 * the queue and ShowNotification displays its head without removing it. Tapping Close removes that
 * head, reports it through the SDK's notificationMessageRead, and shows the next message, so the
 * queue drains one dialog per tap.
 */
package com.IGAWorks.AdPOPcorn.cores.notification;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.IGAWorks.AdPOPcorn.cores.AdPOPcornSDK;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class APNotificationManager {

	private Queue notificationQueue = null;
	private AdPOPcornSDK sdk = null;
	
	public APNotificationManager(AdPOPcornSDK sendMsg){
		this.sdk = sendMsg;
	}
	
	/**
	 * Copies the list into a new queue and replaces anything still queued; the list order is the
	 * display order.
	 */
	public void SetNotificationQueue(List msgArr){
		this.notificationQueue = new LinkedList(msgArr);
	}
	
	public void ShowNotification(Context context){
		if(this.notificationQueue != null){
			// peek leaves the message in the queue until its dialog is closed. An empty queue
			// shows nothing.
			APNotificationMessageModel msg = (APNotificationMessageModel)this.notificationQueue.peek();
			if(msg != null){
				showMessageAlert(msg.getTitle(), msg.getBody(), context);
			}
		}
	}

	public void ReadNotification(){
		
		APNotificationMessageModel msg = (APNotificationMessageModel)this.notificationQueue.poll();
		
		// A failure in the SDK call is printed and swallowed, so the next message is still shown.
		try{
			sdk.notificationMessageRead(msg);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void showMessageAlert(String title, String msgBody, final Context context) 
	{
	    AlertDialog.Builder alert = new AlertDialog.Builder(context);
	    alert.setTitle(title);
	    alert.setMessage(msgBody);
	    alert.setCancelable(true);
	    alert.setNegativeButton("Close", new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// The read message must leave the queue before ShowNotification peeks; otherwise
				// the same message would be shown again.
				ReadNotification();
				ShowNotification(context);
			}
		});
	    alert.show();
	}
}
