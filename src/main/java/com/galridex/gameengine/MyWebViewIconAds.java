/*
 * Shows a web page of icon ads as a WebView floating over the activity. The constructor records
 * the view as a static singleton. init sizes the view from the screen, loads the page, wraps it in
 * a full-screen FrameLayout through the overridden addView, and leaves it hidden. setPosition
 * places it using game coordinates, and show and hide switch it on and off. Page loads that leave
 * the ad host are handed to an external viewer. init must run before the other methods, because
 * they use the activity and layout it sets.
 */
package com.galridex.gameengine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

@SuppressLint("SetJavaScriptEnabled")
public class MyWebViewIconAds extends WebView{
	private static Activity myMainActivity;
	private static MyWebViewIconAds _instance = null;
	private FrameLayout myIconLayout;
	private static DisplayMetrics m_displaymetrics = new DisplayMetrics();
	private static int myflParamsHeight;
	private static int myflParamsWidth;
	public static MyWebViewIconAds getInstance()
	{
		return _instance;
	}
	public MyWebViewIconAds(Context context){
        super(context);
        _instance = this;
    }
	
	public void init(final Activity mainActivity)
	{
		myMainActivity = mainActivity;
		myMainActivity.getWindowManager().getDefaultDisplay().getMetrics(m_displaymetrics);
		// Icon size scales with the screen. For example, a 1080x1920 screen gives 240*1080/960 =
		// 270 by 144*1920/1136 = 243 pixels.
		myflParamsWidth = (int) (240f * m_displaymetrics.widthPixels/960f);
		myflParamsHeight = (int) (144f * m_displaymetrics.heightPixels/1136f);
		this.getSettings().setJavaScriptEnabled(true);
		this.setBackgroundColor(Color.TRANSPARENT);
		String url = "http://ads.example/ad/ios/earthdefender2/ad2_android.php";
        this.loadUrl(url); 
        // The overridden addView only creates and attaches myIconLayout. The WebView itself is
        // first put into that layout by setPosition.
        addView(this);
        // The view stays hidden until show, and it appears only once setPosition has placed it in
        // the layout.
        this.setVisibility(View.INVISIBLE);
        this.setVerticalScrollBarEnabled(false);
        this.setHorizontalScrollBarEnabled(false);
        this.setWebViewClient(new WebViewClient(){
        	@Override
        	public boolean shouldOverrideUrlLoading(WebView view, String url)
        	{               
	                // Returning false lets the WebView load every link itself, so external links
	                // are caught in onPageStarted.
	                return false;
        	}  
        	@Override
	        public void onPageStarted(final WebView view, final String url, Bitmap favicon)
        	{
        		// Links leaving the ad host are opened in an external viewer
        		if (!url.contains("http://ads.example/ad/ios/"))
        		{		
        			// Loading stops before the URL is passed to an Intent. If no app can handle
        			// the Intent, the error is ignored and nothing opens.
        			view.stopLoading();
        			myMainActivity.runOnUiThread(new Runnable(){
        				@Override
        		        public void run() {
        					Intent i = new Intent(Intent.ACTION_VIEW);
        					i.setData(Uri.parse(url));
        					try {
        						myMainActivity.startActivity(i);
        					}
        					catch(ActivityNotFoundException e)
        					{
        					}
        				}
        			});
        		}	                
        	}
        });
	}
	@Override
	public void addView(View v)
	{
		// A new layout is created only for a view without a parent. Other views are dropped and
		// never added.
		if (v.getParent() == null)
		{
			myIconLayout = new FrameLayout(myMainActivity);			
	        FrameLayout.LayoutParams fParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT); 		    
	        fParams.gravity = Gravity.BOTTOM; 
	        myIconLayout.setLayoutParams(fParams); 
	        myMainActivity.addContentView(myIconLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		}
        
	}
	public void setPosition(final float posX, final float posY)
	{
		myMainActivity.runOnUiThread(new Runnable(){
			@Override
			public void run() 
			{
				FrameLayout.LayoutParams fParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT); 		    
		        fParams.gravity = Gravity.BOTTOM; 
		        myIconLayout.setLayoutParams(fParams); 
								
				FrameLayout.LayoutParams tParams = new FrameLayout.LayoutParams(myflParamsWidth, myflParamsHeight);        					            
	            // Game y runs upward. On a 1080x1920 screen with a 270x243 icon, posX 100 gives a
	            // left margin of 112+270 = 382, and posY 200 gives a top margin of 1920-338-121 =
	            // 1461.
	            tParams.leftMargin = (int) (posX * m_displaymetrics.widthPixels/960) + myflParamsWidth;
	            tParams.topMargin = m_displaymetrics.heightPixels 
	            		- (int) (posY * m_displaymetrics.heightPixels/1136)
	            		- myflParamsHeight/2;
	            // Removing the view first allows repeated calls, because adding a view that
	            // already has a parent throws.
	            myIconLayout.removeView(MyWebViewIconAds.this);
				myIconLayout.addView(MyWebViewIconAds.this, tParams);				
				myIconLayout.requestLayout();
				
			}
		});
		
	}
	public void show()
	{
		myMainActivity.runOnUiThread(new Runnable(){
			@Override
			public void run() 
			{
				// On large screens the ad is never shown.
				if (!isTablet())
				{
					MyWebViewIconAds.this.setVisibility(View.VISIBLE);	
					myIconLayout.requestLayout();		
				}
				
			}
		});

	}
	public void hide()
	{
		myMainActivity.runOnUiThread(new Runnable(){
			@Override
			public void run() 
			{
				MyWebViewIconAds.this.setVisibility(View.INVISIBLE);
				myIconLayout.requestLayout();
			}
		});

	}
	private static boolean isTablet()
	{
		 return (myMainActivity.getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
	
}
