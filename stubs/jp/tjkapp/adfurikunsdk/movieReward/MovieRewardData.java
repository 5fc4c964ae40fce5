// Stand-in for the reward-movie ad network's data class: the network that serves a movie and the id asked for.
package jp.tjkapp.adfurikunsdk.movieReward;

public class MovieRewardData {
	public String adnetworkKey;
	public String adnetworkName;
}
