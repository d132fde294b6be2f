/*
 * Lists installed applications through the package manager as a map from 1-based position strings
 * to package names.
 */
package com.IGAWorks.AdPOPcorn.cores.checker;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class APSchemeChecker
{
	private Context context = null;

	public APSchemeChecker(Context context)
	{
		this.context = context;
	}

	/**
	 * Maps a 1-based index (as a string) to the package name of each installed application.
	 */
	public Map getPackageInfo()
	{
		// Flag 0 asks for no extra metadata, and the order of the returned list decides which
		// package gets which key.
		List list = context.getPackageManager().getInstalledApplications(0);
		Iterator it = list.iterator();
		Map sb = new HashMap();
		// Counting from 1 means three apps give keys "1", "2" and "3"; an empty list gives an
		// empty map.
		int i = 1;
		while (it.hasNext())
		{
			ApplicationInfo ai = (ApplicationInfo) it.next();
			sb.put(Integer.toString(i), ai.packageName);
			i++;
		}
		return sb;
	}
}
