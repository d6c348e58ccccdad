package com.telrilin.bikes.android.dialog;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Google Play Games sign-in for GooglePlayGamesApi: signs in on request (or automatically on
 * start, up to maxAutoSignInAttempts times) and reports through its SignInCallback. This build
 * has no Play Games sign-in, so every attempt ends in onSignInFailed with lastError set.
 */
public final class GameHelper {

    public interface SignInCallback {
        void onSignInFailed();

        void onSignInSucceeded(boolean success);

        void onSignOut(boolean success);
    }

    public int maxAutoSignInAttempts = 3;
    public String lastError;
    private final GoogleApiClient apiClient = new GoogleApiClient();
    private SignInCallback listener;
    private boolean signedIn;
    private int autoSignInAttempts;

    public GameHelper(Activity activity) {
    }

    public final void setListener(SignInCallback listener) {
        this.listener = listener;
    }

    public final void onStart(Activity activity) {
        if (!signedIn && autoSignInAttempts < maxAutoSignInAttempts) {
            autoSignInAttempts++;
            beginSignIn();
        }
    }

    public final void onStop() {
    }

    public final void onActivityResult(int requestCode, int resultCode) {
    }

    public final boolean isSignedIn() {
        return signedIn;
    }

    public final void beginSignIn() {
        lastError = "Google Play Games sign-in is not available";
        listener.onSignInFailed();
    }

    public final void signOut() {
        signedIn = false;
        listener.onSignOut(true);
    }

    public final GoogleApiClient getApiClient() {
        return apiClient;
    }
}
