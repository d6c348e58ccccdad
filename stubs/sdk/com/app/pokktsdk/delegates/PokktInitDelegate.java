// Stand-in for the Pokkt SDK: only the members this project calls.
package com.app.pokktsdk.delegates;

public interface PokktInitDelegate {
    void onPokktInitialised(boolean success, String errorMessage);
}
