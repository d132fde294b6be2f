/*
 * Wraps android.util.Log. A static flag, switched by EnableDetailLog and DisableDetailLog and
 * shared by all instances, gates info and verbose output from the three-argument logging. The
 * four-argument form ignores the flag and prefixes the class, method and line taken from a given
 * stack trace. ToastLog shows a short on-screen message prefixed "[AP]:".
 */
package com.IGAWorks.AdPOPcorn.cores.common;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class APLog
{

	private static boolean isEnableDetailLog = false;

	public static boolean GetLogStatus()
	{
		return isEnableDetailLog;
	}

	public static void EnableDetailLog()
	{
		APLog.isEnableDetailLog = true;
	}

	public static void DisableDetailLog()
	{
		APLog.isEnableDetailLog = false;
	}

	
	public static void ToastLog(String message, Context context)
	{
		Toast.makeText(context, "[AP]:" + message, Toast.LENGTH_SHORT).show();
	}

	public static final int E = 0;
	public static final int W = 1;
	public static final int D = 2;
	public static final int I = 3;
	public static final int V = 4;

	public void logging(String tag, String message, int type)
	{
		try
		{
			// info and verbose messages are only written when detail logging is enabled
			if (type > 2 && isEnableDetailLog)
			{
				switch (type)
				{
					case I:

						Log.i(tag, message);
						break;

					case V:

						Log.v(tag, message);
						break;
				}
			}
			else
			{
				switch (type)
				{
					case E:

						Log.e(tag, message);
						break;

					case W:

						Log.w(tag, message);
						break;

					case D:

						Log.d(tag, message);
						break;
				}
			}
		}
		catch (Exception e)
		{
			Log.e("AdPOPcornLog1", "AdPOPcornLog Logging Error : " + e.getStackTrace());
			e.printStackTrace();
		}
	}

	public void logging(String tag, StackTraceElement[] trace, String message, int type)
	{
		try
		{
			String _MESSAGE_ = "  _MESSAGE_ = " + message;
			String MESSAGE = "";

			if (trace != null)
			{

				int length = 0;
				// The second element is used when there are at least two, otherwise the first; an
				// empty array throws here and is caught below, logging nothing.
				if (trace.length > 1)
				{
					length = 1;
				}
				String _CLASS_ = "_CLASS_ = " + trace[length].getClassName();
				String _METHOD_ = "  _METHOD_ = " + trace[length].getMethodName();
				String _LINE_ = "  _LINE_ = " + String.valueOf(trace[length].getLineNumber());
				// For example: "_CLASS_ = a.B  _METHOD_ = run  _LINE_ = 12  _MESSAGE_ = hi".
				MESSAGE = _CLASS_ + _METHOD_ + _LINE_ + _MESSAGE_;
			}
			else
			{
				MESSAGE = _MESSAGE_;
			}
			switch (type)
			{
				case E:

					Log.e(tag, MESSAGE);
					break;

				case W:

					Log.w(tag, MESSAGE);
					break;

				case D:

					Log.d(tag, MESSAGE);
					break;

				case I:

					Log.i(tag, MESSAGE);
					break;

				case V:

					Log.v(tag, MESSAGE);
					break;

			}
		}
		catch (Exception e)
		{
			Log.e("AdPOPcornLog2", "AdPOPcornLog Logging Error : " + e.getStackTrace());
			e.printStackTrace();
		}
	}
}
