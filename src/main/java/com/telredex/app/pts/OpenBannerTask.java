/*
 * Runnable that starts IntroBanner from the task's activity, passing the chosen URL in the "url"
 * extra; IntroLoadTask posts it after launching the next screen.
 */
package com.telredex.app.pts;

import android.content.Intent;

class OpenBannerTask implements Runnable
{
	OpenBannerTask(IntroLoadTask introloadtask, String s)
	{
		task = introloadtask;
		url = s;
	}

	public void run()
	{
		Intent intent = new Intent(task.activity, com.telredex.app.pts.IntroBanner.class);
        intent.putExtra("url", url);
        task.activity.startActivity(intent);
	}

	final IntroLoadTask task;
	private final String url;
}
