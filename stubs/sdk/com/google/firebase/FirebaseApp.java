// Stand-in for the Firebase SDK: only the members this project calls; it loads, shows and records nothing.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    public static FirebaseApp initializeApp(Context p0) { return null; }
}
