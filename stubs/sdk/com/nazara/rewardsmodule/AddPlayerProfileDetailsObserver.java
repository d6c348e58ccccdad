// Stand-in for the rewards module (absent from this build): only the members this project calls.
package com.nazara.rewardsmodule;

public interface AddPlayerProfileDetailsObserver {
}
