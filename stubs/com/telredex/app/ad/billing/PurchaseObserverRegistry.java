package com.telredex.app.ad.billing;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in part of the store billing client: the observers that hear the billing service's
 * answers (a paid purchase with the store's signed order data and signature). Registering one
 * twice keeps it once.
 */
public class PurchaseObserverRegistry {
	private static final Set<PurchaseObserver> observers = new LinkedHashSet<PurchaseObserver>();

	public static synchronized void register(PurchaseObserver observer) {
		observers.add(observer);
	}

	public static synchronized void unregister(PurchaseObserver observer) {
		observers.remove(observer);
	}

	static synchronized void billingSupported(boolean supported, String itemType) {
		for (PurchaseObserver o : observers) {
			o.postBillingSupported(supported, itemType);
		}
	}

	static synchronized void purchaseStateChange(String productId, boolean purchased, String signedData, String signature) {
		for (PurchaseObserver o : observers) {
			o.postPurchaseStateChange(productId, purchased, signedData, signature);
		}
	}
}
