/*
 * Runs MainActivity under Robolectric and checks the purchase, reward-movie, banner and icon-ad
 * objects its onCreate builds. IabHelper.userPays decides whether a purchase succeeds, so billing
 * tests set it before buying; expected ad sizes are computed from the test screen's
 * DisplayMetrics.
 */
package com.galridex.gameengine;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.android.vending.billing.util.IabHelper;
import com.galridex.earthdefender2.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// The game engine's native code is not rebuilt: these tests make its calls on the classes MainActivity starts.
@RunWith(RobolectricTestRunner.class)
public class GameEngineTest {
	/**
	 * setup() runs create, start and resume, so onCreate's objects and service binding exist
	 * before a test reads them.
	 */
	private static MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static DisplayMetrics metrics(MainActivity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm;
	}

	@Test
	public void setUpRestoresTheItemsThePlayerOwns() {
		// Static flags can carry over from an earlier test, so both are reset to start from an
		// account that owns nothing.
		InGamePurchase.myRestoreProduct = false;
		IabHelper.userPays(false);
		MainActivity activity = start();
		InGamePurchase purchase = activity.myInGamePurchase;
		assertTrue(shadowOf(activity.getApplication()).getBoundServiceConnections().contains(purchase.mServiceConn));
		assertTrue(purchase.IsRestoredItem());
		// Flag indexes follow MainActivity's registration order: 0 is earthdefender2item1all, 1 is
		// earthdefender2item1001, hence flag 1 after buying the latter.
		for (int i = 0; i < 4; i++)
			assertFalse(purchase.getRestoredProductFlag(i));
		IabHelper.userPays(true);
		// With userPays(true) the helper records the sku as owned, so the next restoreItem finds
		// it.
		purchase.PayItemByGooglePlay("earthdefender2item1001");
		purchase.restoreItem();
		assertTrue(purchase.getRestoredProductFlag(1));
		assertFalse(purchase.getRestoredProductFlag(0));
	}

	@Test
	public void buyingConsumesAConsumableAndKeepsAnItem() {
		IabHelper.userPays(false);
		InGamePurchase purchase = start().myInGamePurchase;
		// Unpaid, the helper answers with a cancelled result (-1005); the test expects PaymentItem
		// to read 2 then, 1 after a paid purchase and 0 after reSetPaymentItem.
		purchase.PayItemByGooglePlay("earthdefender2item2000");
		assertEquals(2, purchase.PaymentItem());
		IabHelper.userPays(true);
		purchase.PayItemByGooglePlay("earthdefender2item2000");
		assertEquals(1, purchase.PaymentItem());
		assertEquals("earthdefender2item2000", purchase.MyItemName());
		purchase.reSetPaymentItem();
		assertEquals(0, purchase.PaymentItem());
		purchase.PayItemByGooglePlay("earthdefender2item1all");
		assertEquals(1, purchase.PaymentItem());
	}

	@Test
	public void rewardMovieIsGivenOncePlayedAndNotWithoutAMovie() {
		MainActivity activity = start();
		AdfurikunMovie movie = activity.myAdfurikunMovie;
		// The test expects the movie prepared with MainActivity's non-empty id, and after
		// re-initialising with an empty id, unprepared and giving no reward on play.
		assertTrue(movie.myMovieRewardPrepared);
		movie.ShowAdfurikunVedio();
		assertTrue(movie.myMovieRewardGot);
		movie.InitAdfurikunReward("", activity);
		assertFalse(movie.myMovieRewardPrepared);
		movie.ShowAdfurikunVedio();
		assertFalse(movie.myMovieRewardGot);
	}

	@Test
	public void wideBannerStandsAtTheBottomAndShowsOrHides() {
		MainActivity activity = start();
		AdstirWideBanner banner = activity.myAdstirWideBanner;
		assertSame(banner.myAdstirView, AdstirWideBanner.myLayout.getChildAt(0));
		assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, AdstirWideBanner.myLayout.getGravity());
		banner.removeAdstirAds();
		assertEquals(0, AdstirWideBanner.myLayout.getChildCount());
		// Expected margin scales 40 by widthPixels/640: on a 320-pixel-wide screen that is
		// (int)(40 × 0.5) = 20.
		banner.initAdstir("MEDIA-ID", "1", activity, 40);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) banner.myAdstirView.getLayoutParams();
		assertEquals((int) (40 * (metrics(activity).widthPixels / 640f)), params.bottomMargin);
		banner.showAds(false);
		assertEquals(View.INVISIBLE, banner.myAdstirView.getVisibility());
		banner.showAds(true);
		assertEquals(View.VISIBLE, banner.myAdstirView.getVisibility());
	}

	@Test
	@Config(qualifiers = "large")
	public void adsStayHiddenOnALargeScreen() {
		MainActivity activity = start();
		activity.myAdstirWideBanner.showAds(true);
		assertEquals(View.INVISIBLE, activity.myAdstirWideBanner.myAdstirView.getVisibility());
		activity.myIconAds.show();
		assertEquals(View.INVISIBLE, activity.myIconAds.getVisibility());
	}

	@Test
	public void iconAdsLoadThePageAndSendOutsideLinksToAViewer() {
		MainActivity activity = start();
		MyWebViewIconAds icons = activity.myIconAds;
		String page = "http://ads.example/ad/ios/earthdefender2/ad2_android.php";
		assertEquals(page, shadowOf(icons).getLastLoadedUrl());
		icons.setPosition(100f, 200f);
		DisplayMetrics dm = metrics(activity);
		// Icons use a 960 × 1136 layout: on a 320 × 470 screen, width 80, height (int)(144 × 470 /
		// 1136) = 59, left 33 + 80 = 113, top 470 − 82 − 29 = 359; y counts from the bottom.
		int width = (int) (240f * dm.widthPixels / 960f);
		int height = (int) (144f * dm.heightPixels / 1136f);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) icons.getLayoutParams();
		assertEquals(width, params.width);
		assertEquals(height, params.height);
		assertEquals((int) (100f * dm.widthPixels / 960) + width, params.leftMargin);
		assertEquals(dm.heightPixels - (int) (200f * dm.heightPixels / 1136) - height / 2, params.topMargin);
		icons.show();
		assertEquals(View.VISIBLE, icons.getVisibility());
		icons.hide();
		assertEquals(View.INVISIBLE, icons.getVisibility());
		WebViewClient client = shadowOf(icons).getWebViewClient();
		// Loading the ad page itself starts no activity; any other address is sent out as an
		// ACTION_VIEW intent.
		client.onPageStarted(icons, page, null);
		assertNull(shadowOf(activity).getNextStartedActivity());
		client.onPageStarted(icons, "http://shop.example/game", null);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("http://shop.example/game"), intent.getData());
	}
}
