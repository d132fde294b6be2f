package com.IGAWorks.AdPOPcorn.cores.notification;

/**
 * Stand-in for the AdPOPcorn offerwall SDK's notification message model (filled by
 * APMessageJsonParserModel).
 * One notification message of the ad server.
 */
public class APNotificationMessageModel {
	private String body;
	private String from;
	private String id;
	private String status;
	private String time;
	private String title;
	private String to;

	public void setBody(String body) {
		this.body = body;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getBody() {
		return body;
	}
}
