package com.IGAWorks.AdPOPcorn.Activity;

/** Tracking codes of the event page's bridge. */
class AdPOPcornUtil {
	/** tracking code of the bridge's impression */
	static final int tcInt222 = 222;
}
