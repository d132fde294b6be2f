package com.telredex.app.ad.billing;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.Signature;
import java.util.Base64;
import java.util.UUID;

/**
 * Stand-in for the app store's in-app billing service. There is no store here: billing counts as
 * supported, and every purchase request is answered UNPAID (the purchase does not go through).
 * Only a test's own call to setPaid(true) makes requests come back paid; a paid purchase comes with
 * the store's signed order data (JSON) and its signature, made with the store's key (STORE_KEY),
 * which the app's server checks against the store's public key before crediting the purchase.
 */
public class BillingService {
	private static boolean paid = false;
	/** The store's signing key pair. */
	public static final KeyPair STORE_KEY;
	private Context context;

	static {
		try {
			// A new key pair is made in every process, so these signatures verify only against
			// STORE_KEY's own public key, never against the key the real store signs with.
			STORE_KEY = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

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

	/** Accepts the request and answers it at once: unpaid, unless a test set paid; a paid one with its signed order. */
	public boolean requestPurchase(String productId, String itemType, String developerPayload) {
		if (!paid) {
			PurchaseObserverRegistry.purchaseStateChange(productId, false, null, null);
			return true;
		}
		JsonObject order = new JsonObject();
		order.addProperty("orderId", UUID.randomUUID().toString());
		order.addProperty("packageName", context.getPackageName());
		order.addProperty("productId", productId);
		order.addProperty("purchaseTime", System.currentTimeMillis());
		order.addProperty("purchaseState", 0);
		order.addProperty("developerPayload", developerPayload);
		JsonArray orders = new JsonArray();
		orders.add(order);
		JsonObject signed = new JsonObject();
		signed.addProperty("nonce", new SecureRandom().nextLong());
		signed.add("orders", orders);
		String signedData = signed.toString();
		try {
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initSign(STORE_KEY.getPrivate());
			signature.update(signedData.getBytes(StandardCharsets.UTF_8));
			PurchaseObserverRegistry.purchaseStateChange(productId, true, signedData, Base64.getEncoder().encodeToString(signature.sign()));
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
		return true;
	}

	/** No earlier purchases exist, so there is nothing to restore. */
	public boolean refreshPurchases() {
		// Nothing is requested here, while the real store would resend the user's earlier
		// purchases at this point.
		return true;
	}

	public void unbind() {
		context = null;
	}
}
