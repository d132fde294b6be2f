package com.IGAWorks.AdPOPcorn.Activity;

/**
 * Stand-in for the AdPOPcorn offerwall SDK's bridge status constants (used by
 * ApAbstractBridgeActivity's bridge event handler).
 * Status values the event page's bridge reports to the ad server.
 */
class AdPOPcornSDKConsts {
	/** the user closed the event page's alert without joining */
	static final String STATUS_BRIDGE_REFUSE = "REFUSE";
}
