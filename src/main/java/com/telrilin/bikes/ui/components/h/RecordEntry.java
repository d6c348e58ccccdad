/*
 * One race record for one bike level: time, bike id, bike name and distance. A new entry has only
 * its level set, with a time of 0 that RecordRow treats as no record. fill copies a server record
 * into it.
 */
package com.telrilin.bikes.ui.components.h;

import com.telrilin.bikes.api.BikeApi;
import com.telrilin.bikes.model.Distance;
import com.telrilin.drbikes.server.protocol.race.TDistance;
import com.telrilin.drbikes.server.protocol.user.TRecord;

import cm.common.gdx.lifecycle.GameApp;

/**
 * Race record entity
 */
public final class RecordEntry {
    public int time;
    public int level;
    public String name;
    public int playerId;
    public Distance distance = Distance.QUARTER;

    /**
     * @param level from 0 - 9
     */
    public RecordEntry(int level) {
        this.level = level + 1;
    }

    public final void fill(TRecord record, TDistance distance) {
        time = record.getTime();
        playerId = record.getBikeId();
        // The bike name is looked up through the bike service by the record's bike id.
        name = GameApp.getService(BikeApi.class).findBikeById(playerId).name;
        this.distance = Distance.findByTDistance(distance);
    }

    @Override
    public final String toString() {
        return "lvl: " + level + " time: " + time + " name: " + name;
    }
}
