/*
 * Lists five kinds of ad-watch request as a Thrift enum, each carrying a fixed integer wire value
 * from 0 to 4 that getValue returns.
 */
package com.telrilin.drbikes.server.protocol.resources;

import org.apache.thrift.TEnum;

public enum WatchAd implements TEnum {
    WATCH_SHIELD(0),
    WATCH_TICKET(1),
    WATCH_GOLD(2),
    WATCH_NITROUS(3),
    WATCH_ADD_RACES_RB(4),
    ;

    /**
     * Wire value sent in place of the constant.
     */
    private final int value;

    private WatchAd(int value) {
        this.value = value;
    }

    /**
     * Get the integer value of this enum value.
     */
    @Override
    public final int getValue() {
        return this.value;
    }

    /**
     * Maps a wire integer back to its constant, so 2 gives WATCH_GOLD; any value outside 0 to 4
     * gives null, which callers must handle.
     */
    public static WatchAd findByValue(int value) {
        WatchAd watchAd;
        switch (value) {
            case 0:
                watchAd = WATCH_SHIELD;
                break;
            case 1:
                watchAd = WATCH_TICKET;
                break;
            case 2:
                watchAd = WATCH_GOLD;
                break;
            case 3:
                watchAd = WATCH_NITROUS;
                break;
            case 4:
                watchAd = WATCH_ADD_RACES_RB;
                break;
            default:
                watchAd = null;
                break;
        }
        return watchAd;
    }
}
