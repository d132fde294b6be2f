/*
 * Runnable, posted to the UI thread by IntroLoadTask, that sets the intro window's background to
 * the intro_iconnect drawable.
 */
package com.telredex.app.pts;

class SetIntroBackgroundTask implements Runnable
{
	SetIntroBackgroundTask(IntroLoadTask introloadtask)
	{
		task = introloadtask;
		
	}

	public void run()
	{
		task.activity.getWindow().setBackgroundDrawableResource(R.drawable.intro_iconnect);
	}

	final IntroLoadTask task;
}
