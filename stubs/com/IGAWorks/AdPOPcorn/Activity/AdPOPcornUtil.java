package com.IGAWorks.AdPOPcorn.Activity;

/**
 * Stand-in for the AdPOPcorn offerwall SDK's tracking-code constants (used by
 * ApAbstractBridgeActivity's bridge event handler).
 * Tracking codes of the event page's bridge.
 */
class AdPOPcornUtil {
	/** tracking code of the bridge's impression */
	static final int tcInt222 = 222;
}
