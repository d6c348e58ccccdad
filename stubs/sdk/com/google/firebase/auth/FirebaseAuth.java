// Stand-in for Firebase Auth: the device's one user is the current user (its id made once, at random, and kept in the app's preferences, as Firebase keeps its signed-in user); a listener hears the auth state on the main thread once it is added, as with the real one; custom-token sign-in fails.
package com.google.firebase.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return instance;
    }

    /** The device's one user; null before the default Firebase app starts. */
    public FirebaseUser getCurrentUser() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (app == null) {
            return null;
        }
        SharedPreferences prefs = app.getApplicationContext().getSharedPreferences("com.google.firebase.auth", Context.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("uid", uid).apply();
        }
        return new FirebaseUser(uid);
    }

    public void addAuthStateListener(AuthStateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAuthStateChanged(this));
    }

    public void removeAuthStateListener(AuthStateListener listener) {
    }

    public Task<AuthResult> signInWithCustomToken(String token) {
        return new Task<AuthResult>(new Exception("Sign-in is not available"));
    }

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }
}
