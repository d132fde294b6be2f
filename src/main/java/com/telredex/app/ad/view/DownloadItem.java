/*
 * One row of the download list: link to open, shown title and install flag.
 */
package com.telredex.app.ad.view;

public class DownloadItem {
	public String url;
	public String title;
	public boolean installed;
}
