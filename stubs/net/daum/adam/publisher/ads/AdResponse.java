package net.daum.adam.publisher.ads;

import org.json.JSONObject;

/**
 * Stand-in for the banner ad SDK's (net.daum.adam) ad server answer.
 * One answer of the ad server: a banner (image and link), or a message, or a command.
 */
class AdResponse {
	/** name of the publisher app as the ad server knows it, shown in the agreement request */
	static String clientName = "";

	private final String message;
	private final int retryCount;
	private final String imageUrl;
	private final String clickUrl;
	private final String command;

	AdResponse(String json) throws Exception {
		JSONObject object = new JSONObject(json);
		if (object.has("clientName")) {
			clientName = object.getString("clientName");
		}
		message = object.optString("message", "");
		retryCount = object.optInt("retryCount", 0);
		imageUrl = object.optString("imageUrl", null);
		clickUrl = object.optString("clickUrl", null);
		command = object.optString("command", null);
	}

	String getMessage() {
		return message;
	}

	int getRetryCount() {
		return retryCount;
	}

	String getImageUrl() {
		return imageUrl;
	}

	String getClickUrl() {
		return clickUrl;
	}

	String getCommand() {
		return command;
	}
}
