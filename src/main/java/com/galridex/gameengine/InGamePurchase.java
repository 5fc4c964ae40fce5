/*
 * Runs Google Play in-app billing through IabHelper and reports results as static state that the
 * caller polls. init creates the helper. startSetUp connects it and, on success, sets
 * LoginGooglePlay and records owned items in myRestoredItem. A purchase passes from
 * launchPurchaseFlow to mPurchaseFinishedListener, then to an inventory query in
 * mGotInventoryListener, and for some items to a consume in mConsumeFinishedListener. It ends with
 * paymentItemStats at 1 for success or 2 for failure. myIsPurchasing blocks a second purchase or
 * restore while one is running.
 */
package com.galridex.gameengine;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;
import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.Purchase;

import java.util.ArrayList;
import java.util.List;

public class InGamePurchase {
	static String MY_ITEM = "";
	//MyItems
	static List<String> myItemList ;
	static Context appContext;
	static IabHelper mHelper;
	static final String TAG = "MY_START_UP_ITEM_TAG";
	/**
	 * 0 means no result yet, 1 means success and 2 means failure. Only reSetPaymentItem sets it
	 * back to 0.
	 */
	static int paymentItemStats = 0;
	IInAppBillingService mService;
	static boolean myIsPurchasing = false;
	static boolean myRestoreProduct = false;
	/**
	 * Indexed in the same order as the restore list in mRestoreListener, so it needs at least that
	 * list's four entries.
	 */
	static boolean[] myRestoredItem = new boolean [4];
	static IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener 
					= new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) 
		{
			if (result.isFailure()) {
				myIsPurchasing = false;
				Log.d("MY_ITEM", "Error purchasing: " + result);
				paymentItemStats = 2;
				return;
			}                     
			else if (purchase.getSku().equals(MY_ITEM)) {
				Log.d("MY_ITEM", " is mGotInventoryListener");
				mHelper.queryInventoryAsync(mGotInventoryListener);
			}
		}//onIabPurchaseFinished
	};//OnIabPurchaseFinishedListener
	
	//onConsumeFinishedListener()
	static IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = 
	new IabHelper.OnConsumeFinishedListener() 
	{
		public void onConsumeFinished(Purchase purchase, IabResult result)
		{
			if (result.isSuccess()) 
			{
					Log.d("MY_ITEM", " is IsPaymentItem");
					paymentItemStats = 1;
				
			}
			else {
				paymentItemStats = 2;
			}
			// Cleared on both outcomes, so a new purchase can start.
			myIsPurchasing = false;
		}
	};
	
	static IabHelper.QueryInventoryFinishedListener mRestoreListener = 
			new IabHelper.QueryInventoryFinishedListener() {
				public void onQueryInventoryFinished(IabResult result, Inventory inventory){
					Log.d(TAG, "Query inventory finished.");
					if(mHelper == null || result.isFailure()) {					
						return;
					}
					Log.d(TAG, "Query inventory was successful.");
					List<String> paymentItemList = new ArrayList<String>();
					paymentItemList.add("earthdefender2item1all");
					paymentItemList.add("earthdefender2item1001");
					paymentItemList.add("earthdefender2item1002");
					paymentItemList.add("earthdefender2item1003");
					for (int j = 0; j < paymentItemList.size(); j++) 
					{
						Purchase itemPe = inventory.getPurchase(paymentItemList.get(j));
						boolean verified1 = false;
						if(itemPe != null) {
							verified1 = verifyDeveloperPayload(itemPe);
							if (verified1){
								Log.d(TAG, "have " + paymentItemList.get(j) + " Consuming it.");
								// Purchase state 0 means purchased. Only such items set the
								// restored flag at index j.
								if (itemPe.getPurchaseState() == 0)
								{	
									myRestoredItem[j] = true;
								}
							}//if(verified)
						}					
					}
					
					// Set even when no item was found, so IsRestoredItem reports that the query
					// finished, not that anything was restored. A failed query leaves it false.
					myRestoreProduct = true;
					Log.d(TAG, "Initial inventory query finished; enabling main UI.");
				}
			};
	//QueryItemsAll
	static IabHelper.QueryInventoryFinishedListener mGotInventoryListener 
							= new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			
			Log.d(TAG, "Query inventory finished.");
			if(mHelper == null) {
				paymentItemStats = 2;
				return;
			}
			if (result.isFailure()) {
				myIsPurchasing = false;
				paymentItemStats = 2;
				return;
			}
			Log.d(TAG, "Query inventory was successful.");
			List<String> paymentItemList = new ArrayList<String>();
			paymentItemList.add("earthdefender2item2000");
			paymentItemList.add("earthdefender2item2001");
			paymentItemList.add("earthdefender2item2002");
			paymentItemList.add("earthdefender2item2003");
			paymentItemList.add("earthdefender2item2all");
			
			// Items in this list are consumed, so they can be bought again. The first owned one is
			// consumed and the method returns, leaving the result to mConsumeFinishedListener.
			for (int j = 0; j < paymentItemList.size(); j++)
			{
				Purchase itemPe = inventory.getPurchase(paymentItemList.get(j));
				boolean verified1 = false;
				if(itemPe != null) {
					verified1 = verifyDeveloperPayload(itemPe);
					if (verified1){
						Log.d(TAG, "have " + paymentItemList.get(j) + " Consuming it.");
						if (itemPe.getPurchaseState() == 0){
							mHelper.consumeAsync(inventory.getPurchase(paymentItemList.get(j)), 
								mConsumeFinishedListener);
							return;//only one item can be provided
						}
					}	
				}					
			}
			
			// Items added through addInGamePurchaseItem are not consumed; owning one counts as
			// success at once. An owned one that is not in state 0 returns without setting a
			// result, so myIsPurchasing stays true.
			for (int i = 0; i < myItemList.size(); i++) 
			{
				Purchase itemAll = inventory.getPurchase(myItemList.get(i));
				boolean verified = false;
				if(itemAll != null) {
					verified = verifyDeveloperPayload(itemAll);
					if (verified){
						Log.d(TAG, "have " + myItemList.get(i) + " Consuming it.");
						if (itemAll.getPurchaseState() == 0){
							paymentItemStats = 1;
							myIsPurchasing = false;
						}
						return;
					}	
				}					
			}
			// Reached when no item from either list is owned.
			paymentItemStats = 2;
			Log.d(TAG, "Initial inventory query finished; enabling main UI.");
		}
	};
	
	/**
	 * Stores the binder as an IInAppBillingService on connect and drops it on disconnect.
	 */
	public ServiceConnection mServiceConn = new ServiceConnection() {
	   @Override
	   public void onServiceDisconnected(ComponentName name) {
		   mService = null;
	   }

	  @Override
	  public void onServiceConnected(ComponentName name, 
		  IBinder service) {
		  mService = IInAppBillingService.Stub.asInterface(service);
	  }

	};
	
	public void init(Context myContext,String strPublicKeyInfo)
	{
		appContext = myContext;
		mHelper = new IabHelper(appContext, strPublicKeyInfo);
		// Only these flags are reset. myRestoreProduct and paymentItemStats keep their earlier
		// values.
		for (int i = 0; i < 4; i++)
		{
			myRestoredItem[i] = false;
		}
	}
	
	public void addInGamePurchaseItem(String productID)
	{
		if (myItemList == null)
			myItemList = new ArrayList<String>();
		myItemList.add(productID);
	}
	
	public void onActivityResult(int requestCode,int resultCode, Intent data)
	{
		if (mHelper != null) 
			mHelper.handleActivityResult(requestCode, resultCode, data);
	}
	static boolean LoginGooglePlay = false;
	public void PayItemByGooglePlay(String itemid)
	{
		// Ignored, with no result set, while another purchase is running or before setup has
		// succeeded.
		if (!myIsPurchasing && LoginGooglePlay)
		{
			myIsPurchasing = true;
			MY_ITEM = itemid;
			Log.d("MY_ITEM", " is " + MY_ITEM);
			if (mHelper != null) {
				// appContext is cast to Activity, so init must receive an Activity.
				// onActivityResult must pass results on to the helper for the flow to complete.
				mHelper.launchPurchaseFlow((Activity)appContext, MY_ITEM, 10001, mPurchaseFinishedListener, "MY_ITEM");
			}
		}
		
	}
	
	public void restoreItem()
	{
		if (!myIsPurchasing && LoginGooglePlay)
		{
			mHelper.queryInventoryAsync(mRestoreListener);
		}
	}
	
	public boolean IsRestoredItem()
	{
		return myRestoreProduct;
	}
	
	public int PaymentItem()
	{
		return paymentItemStats;
	}
	
	/**
	 * No range check is made, so i must be 0 to 3.
	 */
	public boolean getRestoredProductFlag(int i)
	{
		return myRestoredItem[i];
	}
	
	public String MyItemName()
	{
		return MY_ITEM;
	}
	
	public void reSetPaymentItem()
	{
		paymentItemStats = 0;
	}
	
	public void startSetUp()
	{
		if(mHelper != null){
			mHelper.startSetup(new 
				IabHelper.OnIabSetupFinishedListener() {
					private String TAG = "IGP";
				public void onIabSetupFinished(IabResult result) {
					 if (!result.isSuccess()) {
						// Oh noes, there was a problem.
						 Log.d(TAG, "In-app Billing setup failed: " + result);
					 } 
					 else {
						Log.d(TAG, "In-app Billing is set up OK" + result);					   
					    Log.d(TAG, "Setup successful. Querying inventory.");
					    LoginGooglePlay = true;
					    // A restore runs automatically after every successful setup.
					    restoreItem();
					 }
	             }//onIabSetupFinished						
			});//new
		}// if
	};
	
	/**
	 * Returns true for every purchase, so the verified checks in the listeners pass for any owned
	 * item.
	 */
	static boolean verifyDeveloperPayload(Purchase p){
		p.getDeveloperPayload();
		return true;
	}
}
