// Stand-in for the Firebase SDK: only the members this project calls, doing nothing.
package com.google.firebase.auth;

public interface AuthResult {
}
