/*
 * Shows an alert dialog that asks whether to end the event, with OK and Cancel buttons sharing one
 * click listener. OK stores true in eventExitEnable and Cancel stores false, and each then logs
 * the choice, calls the optional _listener and dismisses the dialog. Callers read the choice
 * afterwards through GetEventExitEnable, which stays false until OK is pressed.
 */
package com.IGAWorks.AdPOPcorn.cores.popicon;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.IGAWorks.AdPOPcorn.cores.common.APLog;

/**
 * 사용자가 back button 을 눌렀을 경우 Event 종료 여부를 묻는 Dialog.
 **/
public class APBackPressDialog extends AlertDialog
{
	StackTraceElement[] Trace;
	String logMessage;
	
	private final String BACKPRESSDIALOG_TAG = "BACKPRESS_DIALOG";
	
	private Context mContext;
    
	//DialogInterface Listener - dismiss Listener
	DialogInterface.OnDismissListener _listener;
	
	//Backpress Event Enable
	Boolean eventExitEnable = false;
	
	APLog adPOPcornLog;
	
	/**
	 * Protected, so only classes in this package or subclasses can create it; the context is kept
	 * because onCreate builds the message view with it.
	 */
	protected APBackPressDialog(Context context)
	{
		super(context);
		this.mContext = context;
		adPOPcornLog = new APLog();
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
    	//Dialog title
    	setTitle("Event 종료");
    	
        TextView view = new TextView(mContext);
        view.setText("Event를 종료합니다.");
        view.setTextSize(20);
        view.setTextColor(Color.WHITE);
        
        //Dialog button 등록
        setButton(AlertDialog.BUTTON1, "OK", onClickListener);
        setButton(AlertDialog.BUTTON2, "Cancle", onClickListener);
        setView(view, 10, 10, 10, 10);
        
        // Called last because AlertDialog builds its layout from the buttons and view set before
        // its own onCreate runs.
        super.onCreate(savedInstanceState);
    }

    public Boolean GetEventExitEnable()
    {
		return eventExitEnable;
    }
    
    //On Click Listener of Dialog ok, cancel button.
    DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener()
	{
		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			switch(which)
			{
				// -1 and -2 are the values of BUTTON1 and BUTTON2 registered in onCreate; any
				// other value is ignored.
				case -1 : //ok button select
					eventExitEnable = true;
					logMessage = "BackPress_Dialog Click Listener = "+String.valueOf(eventExitEnable);
					Trace = new Throwable().getStackTrace();
					adPOPcornLog.logging(BACKPRESSDIALOG_TAG, Trace, logMessage, Log.DEBUG);
					// The listener runs before dismiss with eventExitEnable already set, so it can
					// read the new choice.
					if(_listener!=null) {_listener.onDismiss(APBackPressDialog.this);}
					APBackPressDialog.this.dismiss();
					break;
				case -2 : //cancel button select
					eventExitEnable = false;
					logMessage = "BackPress_Dialog Click Listener = "+String.valueOf(eventExitEnable);
					Trace = new Throwable().getStackTrace();
					adPOPcornLog.logging(BACKPRESSDIALOG_TAG, Trace, logMessage, Log.DEBUG);
					if(_listener!=null) {_listener.onDismiss(APBackPressDialog.this);}
					APBackPressDialog.this.dismiss();
					break;
			}
		}
	};

}
