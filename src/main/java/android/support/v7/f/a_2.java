/*
 * Library-group class holding two private constants, false and 120, and an empty static method.
 */
package android.support.v7.f;

import android.support.annotation.RestrictTo;

@RestrictTo(value = RestrictTo.Scope.LIBRARY_GROUP)
public final class a_2 {

    private static final boolean a = false;
    private static final int b = 120;

    private static void a() {
    }
}
