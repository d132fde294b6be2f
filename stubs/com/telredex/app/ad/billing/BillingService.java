package com.telredex.app.ad.billing;

import android.content.Context;

/**
 * Stand-in for the app store's in-app billing service. There is no store here: billing counts as
 * supported, and every purchase request is answered UNPAID (the purchase does not go through).
 * Only a test's own call to setPaid(true) makes requests come back paid.
 */
public class BillingService {
	private static boolean paid = false;
	private Context context;

	/** For tests only. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public boolean checkBillingSupported(String itemType) {
		PurchaseObserverRegistry.billingSupported(true, itemType);
		return true;
	}

	/** Accepts the request and answers it at once: unpaid, unless a test set paid. */
	public boolean requestPurchase(String productId, String itemType, String developerPayload) {
		PurchaseObserverRegistry.purchaseStateChange(productId, paid);
		return true;
	}

	/** No earlier purchases exist, so there is nothing to restore. */
	public boolean refreshPurchases() {
		return true;
	}

	public void unbind() {
		context = null;
	}
}
