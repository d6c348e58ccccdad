// Stand-in for the Google Play Games services (one local player, see Games): only the members this project calls.
package com.google.android.gms.games;

public interface Players {
    Player getCurrentPlayer(com.google.android.gms.common.api.GoogleApiClient apiClient);
}
