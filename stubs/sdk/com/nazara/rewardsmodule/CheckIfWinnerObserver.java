// Stand-in for the Nazara rewards module SDK: only the members this project calls, doing nothing.
package com.nazara.rewardsmodule;

public interface CheckIfWinnerObserver {
}
