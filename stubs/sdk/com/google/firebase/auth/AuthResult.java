// Stand-in for Firebase: only the members this project calls.
package com.google.firebase.auth;

public interface AuthResult {
}
