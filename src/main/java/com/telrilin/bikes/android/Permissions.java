/*
 * Holds the app's C2DM message permission name as a string constant.
 */
package com.telrilin.bikes.android;

public final class Permissions {

    public static final class C2dmPermission {
        public static final String C2DM_PERMISSION="com.example.bikegame.permission.C2D_MESSAGE";



    }

}
