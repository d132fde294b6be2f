package net.daum.adam.publisher.ads;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the banner ad SDK's (net.daum.adam) worker thread priority.
 * Priority of the ad view's worker threads.
 */
class ThreadPriorities {
	static final AtomicInteger priority = new AtomicInteger(Thread.NORM_PRIORITY - 1);
}
