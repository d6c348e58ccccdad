// Stand-in for the Google Play Games services (one local player, see Games): only the members this project calls.
package com.google.android.gms.games.achievement;

import android.content.Intent;

public interface Achievements {
    Intent getAchievementsIntent(com.google.android.gms.common.api.GoogleApiClient apiClient);
    void increment(com.google.android.gms.common.api.GoogleApiClient apiClient, String id, int numSteps);
    void unlock(com.google.android.gms.common.api.GoogleApiClient apiClient, String id);
}
