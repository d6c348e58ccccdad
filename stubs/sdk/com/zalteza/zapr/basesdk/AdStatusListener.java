// Stand-in for the Zapr SDK: only the members this project calls.
package com.zalteza.zapr.basesdk;

public interface AdStatusListener {
    void adAlreadyLoaded();
    void adRequestBlocked(int blockTimeInSec);
}
