package com.telrilin.drbikes.server.protocol.tournament;

import org.apache.thrift.TEnum;

/**
 * Constants travel as their int values, not ordinals; keep each number fixed when adding or
 * reordering constants.
 */
public enum TournamentStage implements TEnum {
    ZERO(0),
    ONE(1),
    TWO(2),
    THREE(3),
    FOUR(4),
    FIVE(5),
    SIX(6),
    SEVEN(7);

    private final int value;

    private TournamentStage(int value) {
        this.value = value;
    }

    /**
     * Get the integer value of this enum value.
     */
    public int getValue() {
        return value;
    }

    /**
     * Find the enum type by its integer value.
     * Returns null if no such value exists.
     */
    public static TournamentStage findByValue(int value) { 
        // Unknown values, such as 8 or -1, return null, so decoders must check.
        switch (value) {
            case 0:
                return ZERO;
            case 1:
                return ONE;
            case 2:
                return TWO;
            case 3:
                return THREE;
            case 4:
                return FOUR;
            case 5:
                return FIVE;
            case 6:
                return SIX;
            case 7:
                return SEVEN;
            default:
                return null;
        }
    }
}
