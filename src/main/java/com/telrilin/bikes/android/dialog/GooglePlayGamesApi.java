/*
 * Implements the game's SocialApi on Google Play Games through a GameHelper, which is created,
 * given a SignInListener and started on the UI thread after the constructor returns. Most
 * leaderboard and achievement calls check isSignedIn and post the Games API request to the UI
 * thread; when signed out they only log an error. A lifecycle listener on the activity forwards
 * stop, start and activity results to the helper and marks the instance destroyed. Sign-in
 * outcomes arrive in SignInListener, which fires the sign-in notice and sets the inherited
 * loginCallback unless the instance was marked destroyed, then clears pendingSignIn.
 */
package com.telrilin.bikes.android.dialog;

import android.net.Uri;
import android.support.annotation.NonNull;

import cm.common.gdx.android.GdxAppActivity;
import cm.common.util.Callbacks;

import com.telrilin.bikes.Log2;
import com.telrilin.bikes.api.SocialApi;
import com.telrilin.bikes.model.c.LeaderboardEntry;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.Leaderboards;

import java.util.ArrayList;
import java.util.List;

public final class GooglePlayGamesApi extends SocialApi {
	private final int requestCode = 2394829;
	/**
	 * Null until the constructor's UI-thread runnable runs; only the lifecycle listener checks for
	 * null, so the other methods expect that setup to have finished.
	 */
	private GameHelper gameHelper;
	private final int defaultMode = 1;
	public GdxAppActivity activity;
	/**
	 * True from signIn until the next sign-in result, which tells listeners whether that result
	 * answers an explicit signIn call.
	 */
	private boolean pendingSignIn;
	public String signInEventName = "EVENT_SIGN_IN_RESULT";
	/**
	 * Set true in onDestroy2 and false at setup; while true, SignInListener fires no notice and
	 * leaves loginCallback untouched, though it still clears pendingSignIn.
	 */
	private boolean signInFailed;
	
	public GooglePlayGamesApi(final GdxAppActivity activity) {
		this.activity = activity;
		activity.runOnUiThread(new Runnable() {
			@Override
			public final void run() {
				signInFailed = false;
				gameHelper = new GameHelper(activity);
				gameHelper.setListener(new SignInListener());
				gameHelper.maxAutoSignInAttempts = 0;
				gameHelper.onStart(activity);
			}
		});
		// Registered at once on the calling thread, so its callbacks can arrive before gameHelper
		// exists, which is why each callback checks for null.
		activity.getListeners().add(new GdxAppActivity.LifecycleListener.NoOpListener() {
			@Override	public final void onStop2() {
				if (gameHelper != null) gameHelper.onStop();
			}
			@Override	public final void onStart2() {
				if (gameHelper != null) gameHelper.onStart(activity);
			}
			@Override	public final void onDestroy2() {
				// Later sign-in results are ignored once this is set.
				signInFailed = true;
			}
			@Override	public final void onActivityResult2(int requestCode, int resultCode) {
				if (gameHelper != null) gameHelper.onActivityResult(requestCode, resultCode);
			}
		});
	}

	@Override
	public final boolean isLoggedIn() {
		super.isLoggedIn();
		// Throws NullPointerException if called before the UI-thread setup has created gameHelper.
		return gameHelper.isSignedIn();
	}
	
	@Override
	public final void signIn(Callbacks.BooleanSetter callback) {
		super.signIn(callback);
		// Set on the calling thread before beginSignIn is posted, so the resulting callback sees
		// it as true.
		pendingSignIn = true;
		activity.runOnUiThread(new Runnable() {
			@Override
			public final void run() {
				gameHelper.beginSignIn();
			}
		});
	}

	@Override
	public final void signOut() {
		super.signOut();
		activity.runOnUiThread(new Runnable() {
			@Override
			public final void run() {
				gameHelper.signOut();
			}
		});
	}

	
	@Override
	public final void onStop() {	
	}


	@Override
	public final void submitScore(final String leaderboardId,final long score) {
		super.submitScore(leaderboardId, score);
		// A null id logs and returns before the sign-in check, so nothing is posted.
		if(leaderboardId == null){
			Log2.error("Leaderboard ID can't be NULL");
			return;
		}
		if(gameHelper.isSignedIn())
		{
			activity.runOnUiThread(new Runnable() {
				@Override
				public final void run() {
					// Nothing reports back to the caller: no result callback is attached to this
					// submission.
					Games.Leaderboards.submitScore(gameHelper.getApiClient(),leaderboardId, score);
					Games.Leaderboards.loadCurrentPlayerLeaderboardScore(gameHelper.getApiClient(),"aa",2,0);
				}
			});

		}else{
			 Log2.error("Score not submited, You must be signedIn to submit score");
		}
	}

	@Override
	public final void loadLeaderboard(final String leaderboardUrl, final  Callbacks.Callback<List<LeaderboardEntry>> callback) {
		// When signed out, the callback gets null at once; when signed in, it later gets a list,
		// possibly empty, once the load completes.
		if(gameHelper.isSignedIn())
		{

			activity.runOnUiThread(new Runnable() {
				@Override
				public final void run() {
					// Requests up to 10 top scores with a forced reload; the other two numeric
					// arguments select the time span and the collection.
					Games.Leaderboards.loadTopScores(gameHelper.getApiClient(),leaderboardUrl,
							2,
							0,
							10,true).setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {
						@Override
						public final void onResult(@NonNull Leaderboards.LoadScoresResult result) {
							buildEntries(result);
						}
						private void buildEntries(@NonNull Leaderboards.LoadScoresResult result) {
							List<LeaderboardEntry> entries = new ArrayList<LeaderboardEntry>();
                            for (LeaderboardScore s : result.getScores()) {
                                Uri uri = s.getScoreHolderIconImageUri();
                                System.out.println(">>> uri: " + uri);
								String displayScore = s.getDisplayScore();
								// Scores whose display text starts with "0." or "0," are dropped,
								// for example 0.00 or 0,5, while 10.5 and a plain 0 are kept.
								if ((!displayScore.startsWith("0.")) && (!displayScore.startsWith("0,")))	{
									LeaderboardEntry entry = new LeaderboardEntry(s.getRank(), s.getScoreHolderDisplayName(), displayScore);
									entries.add(entry);
								}
                            }
							// The result is released only after every score's rank, name and
							// display text have been read into entries.
							result.release();
							callback.call(entries);
						}
					});
				}
			});
		}else{
			Log2.error("leader board is not loaded, You must be signedIn to load leaderboard");
			callback.call(null);
		}
	}

	/**
	 * The callback runs only when the submission succeeds, and receives the player id from the
	 * score data; a null id, a signed-out player or a failed status never calls it.
	 */
	@Override
	public final void submitScoreImmediate(final String leaderboardId, final long score, final Callbacks.Callback<String> callback) {
		super.submitScore(leaderboardId, score);
		if(leaderboardId == null){
			Log2.error("Leaderboard ID can't be NULL");
			return;
		}
		if(gameHelper.isSignedIn())
		{
			activity.runOnUiThread(new Runnable() {
				@Override
				public final void run() {
					Games.Leaderboards.submitScoreImmediate(gameHelper.getApiClient(),leaderboardId, score)
							.setResultCallback(new ResultCallback<Leaderboards.SubmitScoreResult>() {
								@Override public void onResult(@NonNull Leaderboards.SubmitScoreResult result) {
									deliverPlayerId(result);
								}
								private void deliverPlayerId(@NonNull Leaderboards.SubmitScoreResult result) {
									if (!result.getStatus().isSuccess()) {
										Log2.error("Score not submited immediately: " + result.getStatus());
										return;
									}
									String playerId = result.getScoreData().getPlayerId();

									callback.call(playerId);
								}
							});
				}
			});

		}else{
			Log2.error("Score not submited, You must be signedIn to submit score");
		}
	}


	@Override
	public final void displayLeaderboard(final String leaderboardUrl) {
		super.displayLeaderboard(leaderboardUrl);
		if(gameHelper.isSignedIn())
		{
			activity.runOnUiThread(new Runnable() {
				@Override
				public final void run() {
					// The same 9002 request code is used for the leaderboard and achievement
					// screens; any result delivered to onActivityResult2 is forwarded to
					// gameHelper.
					activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(gameHelper.getApiClient(), leaderboardUrl), 9002);
				}
			});
		}else{
			 Log2.error("You must be signedIn to display leaderboard");
		}
	}

	@Override
	public final void displayAllLeaderboards() {
		super.displayAllLeaderboards();
		if(gameHelper.isSignedIn()){

			activity.runOnUiThread(new Runnable() {
				@Override
				public final void run() {
					activity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(gameHelper.getApiClient()), 9002);
				}
			});
		}else{
			Log2.error("You must be signedIn to display leaderboards");
		}
	}

	@Override public final int getRequestCode() { return 0; }

	@Override
	public final void incrementAchievement(final String achievementId, final int steps) {
		super.incrementAchievement(achievementId, steps);
		if(gameHelper.isSignedIn()){
			activity.runOnUiThread(new Runnable() {
				@Override
				public final void run() {
					Games.Achievements.increment(gameHelper.getApiClient(), achievementId, steps);
				}
			});
		}else{
			Log2.error("You must be signedIn to increment achievement");
		}
	}

	@Override
	public final void unlockAchievement(final String achievementId) {
		super.unlockAchievement(achievementId);
		if(gameHelper.isSignedIn()){
			activity.runOnUiThread(new Runnable() {
				@Override
				public final void run() {
					Games.Achievements.unlock(gameHelper.getApiClient(), achievementId);
				}
			});
		}else{
			Log2.error("You must be signedIn to unlock achievement");
		}
	}

	@Override
	public final void displayAchievements() {
		super.displayAchievements();
		if(gameHelper.isSignedIn()){
			activity.runOnUiThread(new Runnable() {
				@Override
				public final void run() {
					activity.startActivityForResult(Games.Achievements.getAchievementsIntent(gameHelper.getApiClient()), 9002);
				}
			});
		}else{
			Log2.error("You must be signedIn to display achievements");
		}
	}


	@Override
	public final void requestAchievements() {
		super.requestAchievements();
		if(gameHelper.isSignedIn()){
		}else{
			Log2.error("You must be signedIn to request achievements");
		}
	}


	@Override
	public final void updateState(int stateKey, byte[] data) {
		super.updateState(stateKey, data);
		if(gameHelper.isSignedIn()){
		}else{
			Log2.error("You must be signedIn to update state");
		}
	}


	@Override
	public final void loadState(int stateKey) {
		super.loadState(stateKey);
		if(gameHelper.isSignedIn()){
		}else{
			Log2.error("You must be signedIn to load state");
		}
	}


	@Override
	public final void resolveState(int stateKey, String resolvedVersion,
								   byte[] resolvedData) {
		super.resolveState(stateKey, resolvedVersion, resolvedData);
		if(gameHelper.isSignedIn()){
		}else{
			Log2.error("You must be signedIn to resolve state");
		}
	}


	@Override
	public final String getPlayerName()
	{
		// Returns an empty string, not null, when signed out; unlike the other calls, the lookup
		// runs on the caller's thread.
		String str="";
		if(gameHelper.isSignedIn()){
			str= Games.Players.getCurrentPlayer(gameHelper.getApiClient()).getDisplayName();
		}else{
			Log2.error("You must be signedIn to resolve state");
		}
		return str;
	}

	@Override
	public final String getSocialId()
	{
		if(gameHelper.isSignedIn()){
		}else{
			Log2.error("You must be signedIn to get account mail");
		}
		// Returns null whether or not the player is signed in.
		return null;
	}

	/**
	 * Receives GameHelper's sign-in callbacks; the notice carries the outcome and pendingSignIn,
	 * and pendingSignIn is reset for both outcomes even when the notice is suppressed.
	 */
	final class SignInListener implements GameHelper.SignInCallback {
		@Override
		public final void onSignOut(boolean success) {
			System.out.println("AndroidGoogleServicesApiImpl.SignInAdapter.onSignOut()");
			System.out.println("CloudSaveApi.AndroidGoogleServicesApiImpl.SignInAdapter.onSignOut() " + success);
		}
		@Override
		public final void onSignInSucceeded(boolean success) {
			System.out.println("AndroidGoogleServicesApiImpl.SignInAdapter.onSignInSucceeded()");
			if (!signInFailed) {
				System.out.println("CloudSaveApi.AndroidGoogleServicesApiImpl.SignInAdapter.onSignInSucceeded() EVENT_SIGN_IN_RESULT " + (!signInFailed && success));
				// The notice reports true here; the success argument only appears in the printed
				// line.
				fireNotice(signInEventName, true, pendingSignIn);
				if (loginCallback != null) loginCallback.setFlag(true);
			}
			pendingSignIn = false;
		}
		@Override
		public final void onSignInFailed() {

			if (!signInFailed) {
				fireNotice(signInEventName, false, pendingSignIn);
				if (loginCallback != null) loginCallback.setFlag(false);
			}
			System.out.println("AndroidGoogleServicesApiImpl.SignInAdapter.onSignInFailed()");
			pendingSignIn = false;
			System.out.println("!!!  "+gameHelper.lastError);
		}
	}
}
