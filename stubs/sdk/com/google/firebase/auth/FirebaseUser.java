// Stand-in for Firebase Auth: a signed-in user (never handed out, as nobody signs in).
package com.google.firebase.auth;

public class FirebaseUser {
    private String uid;

    public String getUid() {
        return uid;
    }
}
