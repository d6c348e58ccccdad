// Stand-in for the Firebase SDK: only the members this project calls; it loads, shows and records nothing.
package com.google.firebase.auth;

public class FirebaseAuth {
    public void addAuthStateListener(FirebaseAuth.AuthStateListener p0) {}
    public FirebaseUser getCurrentUser() { return null; }
    public static FirebaseAuth getInstance() { return null; }
    public void removeAuthStateListener(FirebaseAuth.AuthStateListener p0) {}
    public com.google.android.gms.tasks.Task<AuthResult> signInWithCustomToken(String p0) { return null; }

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth p0);
    }
}
