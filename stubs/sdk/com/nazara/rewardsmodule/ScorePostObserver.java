// Stand-in for the Nazara rewards module SDK: only the members this project calls; it loads, shows and records nothing.
package com.nazara.rewardsmodule;

public interface ScorePostObserver {
}
