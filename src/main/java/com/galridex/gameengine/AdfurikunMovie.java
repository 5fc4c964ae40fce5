/*
 * Wraps a movie-reward ad. InitAdfurikunReward creates the reward object on the UI thread and
 * tracks preload state through a listener, and ShowAdfurikunVedio plays the ad when one is loaded.
 * The game reads the public flags myMovieRewardPrepared and myMovieRewardGot instead of getting
 * callbacks. InitAdfurikunReward must run before ShowAdfurikunVedio, because it sets the static
 * myActivity that the play call is posted through.
 */
package com.galridex.gameengine;

import android.app.Activity;
import android.util.Log;

import jp.tjkapp.adfurikunsdk.movieReward.AdfurikunMovieReward;
import jp.tjkapp.adfurikunsdk.movieReward.MovieRewardData;

public class AdfurikunMovie {
	public AdfurikunMovieReward mReward;
	/**
	 * Set to true only when a play finishes. Only a new InitAdfurikunReward call clears it.
	 */
	public boolean myMovieRewardGot;
	public boolean myMovieRewardPrepared;
	static public Activity myActivity;
	public void InitAdfurikunReward(final String movieID, Activity mainActivity)
	{
		myMovieRewardGot = false;
		myMovieRewardPrepared = false;
		myActivity = mainActivity;
		// When this is called off the UI thread, the Runnable runs later, so mReward can still be
		// null after this method returns.
		mainActivity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				Log.v("adfurikun movie", "init adfurikun Reward");		
				mReward = new AdfurikunMovieReward(movieID, myActivity);
				Log.v("adfurikun movie", "new adfurikun Reward");
				mReward.setStateListener(new AdfurikunMovieReward.Inf_StateListener() {
					@Override
					public void onStartPreload(MovieRewardData data) {
						Log.v("adfurikun movie", "start preload"+data.adnetworkKey+":"+data.adnetworkName);
						myMovieRewardPrepared = false;
						
					}
					@Override
					public void onPrepareSuccess(MovieRewardData data) {
						Log.v("adfurikun movie", "onPrepareSuccess"+data.adnetworkKey+":"+data.adnetworkName);
						myMovieRewardPrepared = true;
					}
					@Override
					public void onFailurePreload(MovieRewardData data) {
						Log.v("adfurikun movie", "onFailurePreload"+data.adnetworkKey+":"+data.adnetworkName);
						myMovieRewardPrepared = false;
					}
				});
				Log.v("adfurikun movie", "end init adfurikun Reward");		
			}});		
	}
		
	public void ShowAdfurikunVedio()
	{
		Log.v("adfurikun movie", "show adfurikun Reward");		
		myActivity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				// Does nothing when no ad is loaded. The check uses the SDK's isPrepared, not
				// myMovieRewardPrepared.
				if (mReward.isPrepared()){
			       	Log.v("adfurikun movie", "mReward is perpared");		
			       	mReward.play(new AdfurikunMovieReward.Inf_ActionListener() {
						@Override
						public void onStartPlaying(MovieRewardData data) {
							Log.v("adfurikun movie", "startPlaying"+data.adnetworkKey+":"+data.adnetworkName+")");		
						}

						@Override
						public void onFinishedPlaying(MovieRewardData data) {
							// The reward flag is set only on a completed play, never on a failed
							// one.
							myMovieRewardGot = true;
							// Both the finish and the failure paths reload, so a later call can
							// find the next ad prepared.
							mReward.reload();
							Log.v("adfurikun movie", "finish playing");		
							
						}

						@Override
						public void onFailedPlaying(MovieRewardData data) {
							mReward.reload();
							Log.v("adfurikun movie", "fail playing");		
							
						}
					});
				}
			}});   
	}
}
