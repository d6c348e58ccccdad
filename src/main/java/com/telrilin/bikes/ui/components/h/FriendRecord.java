/*
 * Builds the view model for one friend from a server record: identity fields plus three ten-slot
 * tables of records, one for each distance, indexed by bike level. Every slot is first created
 * empty and then filled from the statistic map. Levels the friend never raced keep an entry that
 * has its level but a zero time and no bike name.
 */
package com.telrilin.bikes.ui.components.h;

import com.telrilin.drbikes.server.protocol.race.TRatingType;
import com.telrilin.drbikes.server.protocol.user.TFriendRaceRecord;
import com.telrilin.drbikes.server.protocol.user.TRecord;

import cm.common.util.debug.StringUtils;

import java.util.Map;

/**
 * Model for record game field.
 */
public class FriendRecord {
    public String login; // Login of friend
    public String name; // Name of friend
    public String country; // Country of a friend, matched against flag regions
    public int rating; // Rating of friend

    /**
     * 10 records (from 0 - 9 level order) for Quarter race
     */
    public RecordEntry[] quarterRecords = new RecordEntry[10];
    public RecordEntry[] halfRecords = new RecordEntry[10];
    public RecordEntry[] furlongRecords = new RecordEntry[10];

    public FriendRecord(TFriendRaceRecord tFriendRaceRecord) {
        // Slot i gets an entry for level i + 1, so each array holds levels 1 to 10 whatever the
        // map contains.
        for (int i = 0; i < 10; i++) {
            furlongRecords[i] = new RecordEntry(i);
            quarterRecords[i] = new RecordEntry(i);
            halfRecords[i] = new RecordEntry(i);
        }

        login = tFriendRaceRecord.getUserId();
        name = tFriendRaceRecord.getUserName();
        country = tFriendRaceRecord.getCountry();
        rating = tFriendRaceRecord.getRating();

        // lets fill table
        for (Map.Entry<TRatingType, TRecord> entry : tFriendRaceRecord.getStatistic().entrySet()) {
            TRatingType key = entry.getKey();
            TRecord value = entry.getValue();
            // Bike levels count from 1 and slots from 0, so a level 3 record lands in slot 2. A
            // level outside 1 to 10 gives an index outside the array and throws.
            int level = key.getBikeLevel().getValue() - 1;
            // A distance other than these three matches no case and is skipped.
            switch (key.getDistance()) {
                case QUARTER:
                    quarterRecords[level].fill(value, key.getDistance());
                    break;
                case HALF:
                    halfRecords[level].fill(value, key.getDistance());
                    break;
                case FURLONG:
                    furlongRecords[level].fill(value, key.getDistance());
                    break;
            }
        }

    }

    /**
     * Compare using name
     */
    @Override
    public boolean equals(Object object) {
        return object != null && object instanceof FriendRecord ? StringUtils.equal(((FriendRecord) object).name, name) : false;
    }

    @Override
    public String toString() {
        return "name: " + name + "; rating: " + rating + " country: " + country;
    }
}
