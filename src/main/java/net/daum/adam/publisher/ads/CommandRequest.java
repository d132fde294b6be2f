package net.daum.adam.publisher.ads;

/** A command of the ad server (the location agreement request) waiting for the user's answer. */
class CommandRequest {
	final CommandTask task;

	CommandRequest(CommandTask task) {
		this.task = task;
	}
}
