// Stand-in for the billing helper's purchase (Google Play billing is not rebuilt here).
package com.android.vending.billing.util;

public class Purchase {
	final String mSku;
	final int mPurchaseState;
	final String mDeveloperPayload;

	/**
	 * Set directly; the real Purchase parses store JSON.
	 */
	Purchase(String sku, int purchaseState, String developerPayload) {
		mSku = sku;
		mPurchaseState = purchaseState;
		mDeveloperPayload = developerPayload;
	}
	public String getSku() {
		return mSku;
	}
	public int getPurchaseState() {
		return mPurchaseState;
	}
	public String getDeveloperPayload() {
		return mDeveloperPayload;
	}
}
