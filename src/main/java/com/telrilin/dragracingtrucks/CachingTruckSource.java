/*
 * Wraps a RemoteTruckSource and serves its truck list from memory, asking it again only after five
 * minutes have passed since the last attempt.
 */
package com.telrilin.dragracingtrucks;

import java.util.List;
import java.util.concurrent.TimeUnit;

public final class CachingTruckSource implements TruckInfoSource {
// fields
private TruckInfoSource source;
private long timeToLive = TimeUnit.MINUTES.toMillis(5);
private List<TruckInfo> cachedTrucks;
private long lastFetchTime;

// lifecycle

public CachingTruckSource() {
    source = new RemoteTruckSource();
    lastFetchTime = 0;
    cachedTrucks = null;
}

// accessors
    private long getTimeToLive() {
        return timeToLive;
    }

    private void setTimeToLive(long timeToLive) {
        this.timeToLive = timeToLive;
    }

// operations

@Override
public List<TruckInfo> getTruckInfos() {
    long now = System.currentTimeMillis();
    // lastFetchTime starts at 0, so the first call fetches. A null reply, which RemoteTruckSource
    // gives when nothing changed, keeps the previous list. The timer restarts either way.
    if (now - lastFetchTime >= timeToLive) {
        lastFetchTime = now;
        List<TruckInfo> result = source.getTruckInfos();
        if (result != null) {
            cachedTrucks = result;
        }
    }
    return cachedTrucks;
}
}
