// Stand-in for the Google Play billing helper (the store is not rebuilt here). It answers unpaid:
// a purchase is cancelled unless a test's own call to userPays(true) says the user pays.
// No store screen opens, so each answer comes at once.
package com.android.vending.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class IabHelper {
	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}
	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}
	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}
	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}
	private static boolean sUserPays = false;
	final Inventory mOwned = new Inventory();

	public static void userPays(boolean pays) {
		sUserPays = pays;
	}
	/**
	 * The key is ignored; no purchase signature is checked.
	 */
	public IabHelper(Context context, String base64PublicKey) {
	}
	/**
	 * Calls back at once with success; no billing service is bound.
	 */
	public void startSetup(OnIabSetupFinishedListener listener) {
		listener.onIabSetupFinished(new IabResult(0, "Setup successful."));
	}
	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		listener.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful."), mOwned);
	}
	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
		if (!sUserPays) {
			listener.onIabPurchaseFinished(new IabResult(-1005, "User canceled."), null);
			return;
		}
		Purchase purchase = new Purchase(sku, 0, extraData);
		mOwned.mPurchases.put(sku, purchase);
		listener.onIabPurchaseFinished(new IabResult(0, "Success"), purchase);
	}
	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		if (mOwned.mPurchases.remove(purchase.getSku()) != null)
			listener.onConsumeFinished(purchase, new IabResult(0, "Successful consume of sku " + purchase.getSku()));
		else
			listener.onConsumeFinished(purchase, new IabResult(8, "Item not owned: " + purchase.getSku()));
	}
	/**
	 * Always false, so no activity result is treated as the helper's.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}
