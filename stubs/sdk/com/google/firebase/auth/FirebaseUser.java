// Stand-in for the Firebase SDK: only the members this project calls; it loads, shows and records nothing.
package com.google.firebase.auth;

public class FirebaseUser {
    public String getUid() { return null; }
}
