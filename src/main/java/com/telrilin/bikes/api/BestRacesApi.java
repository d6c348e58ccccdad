/*
 * Caches the server's best-race list and serves it to callers in three derived forms: every entry,
 * the fastest race per class for each distance, and the races of one class and bike. Each public
 * loader answers from its own cache if it has one. Otherwise it goes through fetchRaces, which
 * reuses the raw list or asks BikesServerApi, then builds and stores its form before calling back.
 * Results go to callbacks, and a null server answer reaches the caller as a null list. Subscribing
 * in start lets the race-finish notice clear all four caches, so the next load fetches again.
 */
package com.telrilin.bikes.api;

import cm.common.gdx.api.excel.LocalizationManager;
import cm.common.gdx.notice.NoticeConsumerBase;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.lifecycle.Startable;
import cm.common.gdx.notice.Notice;
import cm.common.util.Callbacks.Callback;

import com.telrilin.bikes.model.Distance;
import com.telrilin.bikes.ui.components.distance.RaceInfo;
import com.telrilin.drbikes.server.protocol.bestRaces.TBestRace;
import com.telrilin.drbikes.server.protocol.bestRaces.TBestRacesList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Caches best races from BikesServerApi in four forms: the raw list, all entries, per-distance
 * leaders and per class/bike filters. Every cache is dropped when a race finishes.
 */
public class BestRacesApi extends NoticeConsumerBase implements Startable {
    /**
     * Raw server list reused by fetchRaces; an empty list counts as not loaded, so a server answer
     * with no races is requested again on the next load.
     */
    private List<TBestRace> cachedRaces = new ArrayList<TBestRace>();
    private List<RaceInfo> raceEntries = new ArrayList<RaceInfo>();
    /**
     * Filled for FURLONG, QUARTER and HALF together from one fetch, so a null value for a distance
     * means nothing has been built yet.
     */
    private Map<Distance, List<RaceInfo>> racesByDistance = new HashMap<Distance, List<RaceInfo>>();
    /**
     * Keyed by the text of rating * 100 + bikeId, e.g. class 3 with bike 7 gives "307".
     */
    private Map<String, List<RaceInfo>> racesByKey = new HashMap<String, List<RaceInfo>>();

    @Override
    public final void start() {
        // Without this subscription consumeNotice never sees RACE_FINISH_NOTICE and the caches are
        // never cleared.
        consumeEventsFor(RacingApi.class);
    }

    @Override
    public void consumeNotice(Notice notice) {
        // Base handling runs first for every notice; only the race-finish notice also clears the
        // caches.
        super.consumeNotice(notice);
        if (notice.matchesId(RacingApi.RACE_FINISH_NOTICE)) {
            racesByDistance.clear();
            raceEntries.clear();
            cachedRaces.clear();
            racesByKey.clear();
        }
    }

    public final void loadByDistance(final Callback<List<RaceInfo>> callback, final Distance distance) {
        // An empty list stored for a distance is still a hit; only an absent entry triggers a
        // fetch.
        if (racesByDistance.get(distance) != null) {
            callback.call(racesByDistance.get(distance));

        } else {
            fetchRaces(new Callback<List<TBestRace>>() {
                @Override
                public void call(List<TBestRace> races) {
                    handleRaces(races);
                }

                private void handleRaces(List<TBestRace> races) {
                    if (races != null) {
                        // All three distances are built at once so later requests for another
                        // distance are served from the cache.
                        List<RaceInfo> furlongRaces = collectByDistance(races, Distance.FURLONG);
                        List<RaceInfo> quarterRaces = collectByDistance(races, Distance.QUARTER);
                        List<RaceInfo> halfRaces = collectByDistance(races, Distance.HALF);
                        racesByDistance.put(Distance.FURLONG, furlongRaces);
                        racesByDistance.put(Distance.QUARTER, quarterRaces);
                        racesByDistance.put(Distance.HALF, halfRaces);
                        // A distance other than the three stored here gets null from the map.
                        callback.call(racesByDistance.get(distance));
                    } else {
                        callback.call(null);
                    }
                }
            });
        }
    }

    public final void loadAll(final Callback<List<RaceInfo>> callback) {
        // Entries are added to the shared list only while it is empty, so each fetch after a clear
        // fills it once rather than duplicating entries.
        if (!raceEntries.isEmpty()) {
            callback.call(raceEntries);

        } else {
            fetchRaces(new Callback<List<TBestRace>>() {
                @Override
                public void call(List<TBestRace> races) {
                    handleRaces(races);
                }

                private void handleRaces(List<TBestRace> races) {
                    if (races != null) {
                        for (TBestRace race : races) {
                            raceEntries.add(new RaceInfo(race));
                        }
                        callback.call(raceEntries);

                    } else {
                        callback.call(null);
                    }
                }
            });
        }
    }

    private void loadFiltered(final Callback<List<RaceInfo>> callback, final int rating, final int bikeId) {
        // cache key combines the race class and the bike id
        final String key = String.valueOf(rating * 100 + bikeId);

        if (racesByKey.get(key) != null) {
            callback.call(racesByKey.get(key));

        } else {
            fetchRaces(new Callback<List<TBestRace>>() {
                @Override
                public void call(List<TBestRace> races) {
                    handleRaces(races);
                }

                private void handleRaces(List<TBestRace> races) {
                    List<RaceInfo> raceEntries;
                    if (races != null) {
                        raceEntries = new ArrayList<RaceInfo>();
                        for (TBestRace race : races) {
                            // A race must match both the bike and the class level to be kept.
                            if (race.getBikeId() == bikeId && race.getRatingData().getLevel().getValue() == rating) {
                                raceEntries.add(new RaceInfo(race));
                            }
                        }
                        // The list is stored even when empty, so a second request for the same key
                        // skips the fetch.
                        racesByKey.put(key, raceEntries);
                        callback.call(raceEntries);
                    } else {
                        callback.call(null);
                    }
                }
            });
        }
    }

    private static List<RaceInfo> collectByDistance(List<TBestRace> races, Distance distance) {
        List<RaceInfo> distanceRaces = new ArrayList<RaceInfo>();
        // Classes 1 to 10 inclusive; the result holds at most one race per class, in ascending
        // class order, and skips classes with no race on that distance.
        for (int i = 1; i < 11; i++) {
            RaceInfo bestRace = findBestRace(races, i, distance);
            if (bestRace != null) {
                distanceRaces.add(bestRace);
            }
        }

        return distanceRaces;
    }

    // fastest race of the given class on the given distance, or null if there is none
    private static RaceInfo findBestRace(List<TBestRace> races, int raceClass, Distance distance) {
        int bestTime = Integer.MAX_VALUE;
        TBestRace bestRace = null;

        for (TBestRace race : races) {
            if (race.getRatingData().getDistance() == distance.tDistance && race.getRatingData().getLevel().getValue() == raceClass) {
                // Strict less-than keeps the earliest race in list order when two share the best
                // time.
                if (race.getTime() < bestTime) {
                    bestTime = race.getTime();
                    bestRace = race;
                }
            }
        }
        return bestRace != null ? new RaceInfo(bestRace) : null;
    }

    private static String buildKey(int raceClass, int bikeId) {
        return String.valueOf(raceClass * 100 + bikeId);
    }

    private void fetchRaces(final Callback<List<TBestRace>> callback) {
        if (!cachedRaces.isEmpty()) {
            callback.call(cachedRaces);
        } else {
            // The server is asked only when no raw list is cached; its answer arrives through the
            // callback below.
            BikesServerApi persistenceService = GameApp.getService(BikesServerApi.class);
            persistenceService.getBestRacesList(new Callback<TBestRacesList>() {
                @Override
                public void call(TBestRacesList bestRaces) {
                    handleRacesList(bestRaces);
                }

                private void handleRacesList(TBestRacesList bestRaces) {
                    if (bestRaces != null) {
                        // The caller gets the list before it is stored in cachedRaces.
                        callback.call(bestRaces.getRaces());
                        cachedRaces = bestRaces.getRaces();
                    } else {
                        callback.call(null);
                    }
                }
            });
        }
    }

    /**
     * Labels for the best-races categories; each text is translated once when the enum constants
     * are created.
     */
    public static enum BestRacesCategoryType {
        OVERALL((short) 267),
        BIKES((short) 48);
        public final String text;

        BestRacesCategoryType(short wml) {
            text = LocalizationManager.translate(wml);
        }
    }


}
