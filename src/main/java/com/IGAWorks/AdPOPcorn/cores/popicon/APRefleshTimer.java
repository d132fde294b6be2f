/*
 * Runs a task every second, starting as soon as testStart is called, on the Timer's background
 * thread. Each run logs, calls Update, then increments timer_second. Update posts a Runnable to
 * the Handler, bound to the looper of the thread that built this object.
 */
package com.IGAWorks.AdPOPcorn.cores.popicon;

import android.os.Handler;
import android.util.Log;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 1초 간격으로 Update 를 호출하는 Refresh Timer.
 */
public class APRefleshTimer
{

	Timer timer = new Timer();
	Handler handler = new Handler();
	
	int timer_second;
	float intervalTime;
	
	TimerTask second;
	TextView timeText;
	
	
	public void intervalTime(float m)
	{
		intervalTime = m;
	}
	
	public void testStart()
	{		
		timer_second = 0;
		
		second = new TimerTask()
		{
			@Override
			public void run()
			{
				Log.i("Timer", "running");
				Update();
				timer_second++;
				if(intervalTime != 0)
				{
				}
			}
		};
		
		//1초 간격으로 run method 실행
		timer.schedule(second, 0, 1000);
		
	}
	
	public void Update()
	{
		Runnable updater = new Runnable()
		{
			@Override
			public void run()
			{
			}
		};
		handler.post(updater);
	}
	
	
	//timer 종료
	public void StopTimer()
	{
		// After cancel, the Timer rejects new tasks, so testStart cannot be called again on this
		// object.
		timer.cancel();
	}
	
}
