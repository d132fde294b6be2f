package net.daum.adam.publisher.a;

/**
 * Stand-in for the ad SDK's (net.daum.adam) banner error code, handed to the "ad failed" listener
 * (net.daum.adam.publisher.s).
 */
public enum w {
	/** the ad server answered, but with no ad */
	NO_AD,
	/** the ad request failed (network error or bad HTTP status) */
	AD_DOWNLOAD_ERROR_HTTPFAILED,
	/** the ad server's answer could not be read */
	AD_DOWNLOAD_ERROR_INVALIDAD
}
