package com.telrilin.bikes.android.dialog;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Google Play Games sign-in for GooglePlayGamesApi: signs in on request (or automatically on
 * start, up to maxAutoSignInAttempts times) and reports through its SignInCallback. A stand-in:
 * every attempt signs in the device's one local player (see the Games stand-in).
 */
public final class GameHelper {

    public interface SignInCallback {
        void onSignInFailed();

        void onSignInSucceeded(boolean success);

        void onSignOut(boolean success);
    }

    public int maxAutoSignInAttempts = 3;
    public String lastError;
    private final GoogleApiClient apiClient;
    private SignInCallback listener;
    private boolean signedIn;
    private int autoSignInAttempts;

    public GameHelper(Activity activity) {
        apiClient = new GoogleApiClient(activity);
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
        signedIn = true;
        listener.onSignInSucceeded(true);
    }

    public final void signOut() {
        signedIn = false;
        listener.onSignOut(true);
    }

    public final GoogleApiClient getApiClient() {
        return apiClient;
    }
}
