/*
 * Under Robolectric, checks that the application's manifest grants the internet, network-state and
 * billing permissions that PermissionChecker reports.
 */
package com.cm.purchase.check;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The purchase check's permission probe reads the permissions the shipped manifest declares.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionCheckerTest {

    @Test
    public void manifestPermissionsAreGranted() {
        // The checker reads the permissions from the Robolectric application context, which is
        // built from the shipped manifest.
        PermissionChecker checker = new PermissionChecker(RuntimeEnvironment.getApplication());
        assertTrue(checker.hasInternetPermission());
        assertTrue(checker.hasNetworkStatePermission());
        assertTrue(checker.hasBillingPermission());
    }
}
