package net.daum.adam.publisher.ads;

/**
 * Stand-in for the banner ad SDK's (net.daum.adam) pending server command.
 * A command of the ad server (the location agreement request) waiting for the user's answer.
 */
class CommandRequest {
	final CommandTask task;

	CommandRequest(CommandTask task) {
		this.task = task;
	}
}
