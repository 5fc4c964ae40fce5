/*
 * Starts the game's Android screen: onCreate registers four product ids with InGamePurchase,
 * starts its setup and binds Google Play's billing service to that object's connection, then
 * starts the wide banner, the icon web ads and the reward movie. Store results reaching
 * onActivityResult are passed on to InGamePurchase, and onDestroy unbinds the same mServiceConn
 * that onCreate bound.
 */
package com.galridex.earthdefender2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galridex.gameengine.AdfurikunMovie;
import com.galridex.gameengine.AdstirWideBanner;
import com.galridex.gameengine.InGamePurchase;
import com.galridex.gameengine.MyWebViewIconAds;

public class MainActivity extends Activity {
	// The app's own Google Play licence key goes here; none is made (the billing stand-in does not read it).
	static final String BILLING_KEY = "";
	// Placeholders: the app's own ad ids go here.
	static final String ADSTIR_MEDIA_ID = "MEDIA-ID";
	static final String ADSTIR_SPOT_NO = "1";
	static final String ADFURIKUN_MOVIE_ID = "MOVIE-ID";
	public InGamePurchase myInGamePurchase = new InGamePurchase();
	public AdstirWideBanner myAdstirWideBanner = new AdstirWideBanner();
	public MyWebViewIconAds myIconAds;
	public AdfurikunMovie myAdfurikunMovie = new AdfurikunMovie();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myInGamePurchase.init(this, BILLING_KEY);
		myInGamePurchase.addInGamePurchaseItem("earthdefender2item1all");
		myInGamePurchase.addInGamePurchaseItem("earthdefender2item1001");
		myInGamePurchase.addInGamePurchaseItem("earthdefender2item1002");
		myInGamePurchase.addInGamePurchaseItem("earthdefender2item1003");
		myInGamePurchase.startSetUp();
		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		// Pinning the package makes the intent explicit, which bindService requires on recent
		// Android versions.
		serviceIntent.setPackage("com.android.vending");
		bindService(serviceIntent, myInGamePurchase.mServiceConn, Context.BIND_AUTO_CREATE);
		// The last argument is a bottom margin in a 640-wide layout (40 gives 40 × widthPixels/640
		// pixels); 0 leaves none.
		myAdstirWideBanner.initAdstir(ADSTIR_MEDIA_ID, ADSTIR_SPOT_NO, this, 0);
		myIconAds = new MyWebViewIconAds(this);
		myIconAds.init(this);
		myAdfurikunMovie.InitAdfurikunReward(ADFURIKUN_MOVIE_ID, this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		myInGamePurchase.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		unbindService(myInGamePurchase.mServiceConn);
		super.onDestroy();
	}
}
