// Stand-in for the reward-movie ad network (not rebuilt here): a movie is always there to preload,
// except with an empty id, and each play is watched to the end.
package jp.tjkapp.adfurikunsdk.movieReward;

import android.app.Activity;

public class AdfurikunMovieReward {
	public interface Inf_StateListener {
		void onStartPreload(MovieRewardData data);
		void onPrepareSuccess(MovieRewardData data);
		void onFailurePreload(MovieRewardData data);
	}
	public interface Inf_ActionListener {
		void onStartPlaying(MovieRewardData data);
		void onFinishedPlaying(MovieRewardData data);
		void onFailedPlaying(MovieRewardData data);
	}
	private final MovieRewardData mData = new MovieRewardData();
	private Inf_StateListener mStateListener;
	private boolean mPrepared;

	public AdfurikunMovieReward(String appId, Activity activity) {
		mData.adnetworkKey = appId;
		mData.adnetworkName = "stand-in";
	}
	public void setStateListener(Inf_StateListener listener) {
		mStateListener = listener;
		reload();
	}
	public boolean isPrepared() {
		return mPrepared;
	}
	public void play(Inf_ActionListener listener) {
		mPrepared = false;
		listener.onStartPlaying(mData);
		listener.onFinishedPlaying(mData);
	}
	public void reload() {
		mStateListener.onStartPreload(mData);
		mPrepared = mData.adnetworkKey != null && mData.adnetworkKey.length() > 0;
		if (mPrepared)
			mStateListener.onPrepareSuccess(mData);
		else
			mStateListener.onFailurePreload(mData);
	}
}
