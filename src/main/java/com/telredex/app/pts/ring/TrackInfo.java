/*
 * Plain holder of one track's strings; TrackListHandler leaves a field null when its element is
 * missing or blank, so readers must check.
 */
package com.telredex.app.pts.ring;

/**
 * One bell-store track as read from the store's XML lists by TrackListHandler. id is the web
 * pages' lid, contentId the billing and download lid; a list whose only item has no contentId is
 * empty.
 */
public class TrackInfo {
	public String id;
	public String contentId;
	public String title;
	public String album;
	public String singer;
	public String price;
	public String altPrice;
	public String albumArtUrl;
	public String laterUrl;
	public String earlierUrl;
	public String refrainUrl;
	public String downloadKey;
}
