/*
 * Places one ad view at the bottom centre of the activity, inside a full-screen horizontal
 * LinearLayout that is added once over the existing content. initAdstir builds and sizes the view
 * on the UI thread. myInitflag makes repeat calls add nothing until removeAdstirAds clears the
 * layout and the flag. showAds switches visibility and keeps the ad hidden on large screens. Every
 * method works through the static activity that initAdstir saves, so initAdstir must run first.
 */
package com.galridex.gameengine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ad_stir.webview.AdstirMraidView;

@SuppressLint("NewApi")
public class AdstirWideBanner{
	AdstirMraidView myAdstirView;
	private static Activity myActivity;
	private boolean myInitflag = false;
	private boolean mySetupView = false;
	public static LinearLayout myLayout;
	public void initAdstir(final String adstirID, final String adstirNo, final Activity act,final int offsetY) {
		myActivity = act;
		myActivity.runOnUiThread(new Runnable(){
			@SuppressLint("NewApi")
			@Override
			public void run() {
				if (!myInitflag){
					setupView();
					// If adstirNo cannot be parsed, the error is only logged and the value falls
					// back to 0.
					int myNum = 0;
					try {
					     myNum = Integer.parseInt(adstirNo);
					}
					catch(NumberFormatException nfe)
					{
						 System.out.println("Could not parse " + nfe);
					}
					DisplayMetrics dm = new DisplayMetrics();
				    act.getWindowManager().getDefaultDisplay().getMetrics(dm);
				    float screenHeight = dm.heightPixels;
				    float screenWidth = dm.widthPixels;
				    
				    float density = myActivity.getApplicationContext().getResources().getDisplayMetrics().density;
				    myAdstirView = new AdstirMraidView(myActivity, adstirID, myNum, AdstirMraidView.AdSize.Size300x250, 30L);
				    myAdstirView.setVisibility(View.VISIBLE);
				    
				    LinearLayout.LayoutParams params  = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				    float myHeight = 250 * density;
				    float myWidth = 300 * density;
				    
				    float myScale;
			    	// myScale turns offsetY into pixels, using screen height on large screens and
			    	// width otherwise. For example, a phone 1280 pixels wide gives 1280/640 = 2,
			    	// so an offsetY of 50 becomes a 100-pixel bottom margin.
			    	if (isTablet())
			    		myScale = screenHeight/960;
			    	else
			    		myScale = screenWidth/640;
				    Log.v("adstir", "phone version:"+Build.VERSION.SDK_INT);
				    if (isTablet() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				    {
				    	// Scales the view so its height becomes 500*screenHeight/960 pixels. On a
				    	// screen 1920 pixels high with density 2, myHeight is 500 and scale is
				    	// 500*1920/960/500 = 2, so the layout slot becomes 1200 by 1000.
				    	float scale = 500*screenHeight/960/myHeight;
				    	params.width = (int) (myWidth*scale);
				    	params.height = (int) (myHeight*scale);
				    	myAdstirView.setScaleX(scale);
					    myAdstirView.setScaleY(scale);
					    // setScale grows the view around its centre, so the view is also shifted
					    // by half the size it gained, times the scale. With scale 2, the x shift
					    // is (1200-600)/2*2 = 600.
					    float moveX = (params.width - myWidth)/2;
					    float moveY = (params.height - myHeight)/2;
					    myAdstirView.setX(moveX*scale);
					    myAdstirView.setY(moveY*scale);
				    }
				    params.bottomMargin = (int) (offsetY*myScale);				    		    
				    myLayout.addView(myAdstirView, params);
				    myInitflag = true;
				}				
			}	    	
	    });
	}
	private void setupView()
	{
		if (!mySetupView)
		{
			mySetupView = true;
			myLayout = new LinearLayout(myActivity.getApplicationContext());
			myLayout.setOrientation(LinearLayout.HORIZONTAL );
		    myLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		    myActivity.addContentView(myLayout, new ViewGroup.LayoutParams(
		            ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		}
	}
	public void removeAdstirAds()
	{
		myActivity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				if (myAdstirView != null)
				{
					myAdstirView.removeAllViews();
					// Empties the whole shared layout and resets the flag, so the next initAdstir
					// builds a fresh view. The layout itself stays attached, because mySetupView
					// remains true.
					myLayout.removeAllViews();
					myInitflag = false;
				}				
			}	    	
	    });
	}
	
	public void showAds(final boolean flag)
	{
		myActivity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				if (myAdstirView != null)
				{
					if (flag && !isTablet())
					{
						myAdstirView.setVisibility(View.VISIBLE);
						myAdstirView.requestLayout();
					}					
					else
					{
						myAdstirView.setVisibility(View.INVISIBLE);
					}
				}				
			}	    	
	    });
	}
	private static boolean isTablet()
	{
		 return (myActivity.getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
	
}
