/*
 * Eighteen named rank tiers, each tied to an integer that starts at 1000 and rises by 100 up to
 * 2700. Thrift puts a tier on the wire with getValue and turns a received integer back into a tier
 * with findByValue.
 */
package com.telrilin.drbikes.server.protocol.face2face;

import org.apache.thrift.TEnum;

public enum EloRank implements TEnum {
    TRAINEE(1000),
    BEGINNER(1100),
    NOVICE(1200),
    AMATEUR(1300),
    SPECIALIST(1400),
    HEADLINER(1500),
    STAR(1600),
    LEADER(1700),
    PROFESSIONAL(1800),
    EXPERT(1900),
    MASTER(2000),
    HOT_SHOT(2100),
    TOP_CLASS(2200),
    ACE(2300),
    ELITE(2400),
    CHAMPION(2500),
    TRACK_IDOL(2600),
    LEGEND(2700);

    /**
     * This integer is sent in place of the constant. Each constant has a different value, so
     * findByValue can map every value back to exactly one tier.
     */
    private final int value;

    private EloRank(int value) {
        this.value = value;
    }

    /**
     * Get the integer value of this enum value.
     */
    @Override
    public int getValue() {
        return value;
    }

    /**
     * Find the enum type by its integer value.
     * @return null if the value is not found.
     */
    public static EloRank findByValue(int value) {
        EloRank result = null;
        // Only exact tier values match. A value such as 1050 or 2800 falls through to default and
        // yields null rather than the nearest tier, so callers must be ready for null on any
        // number outside the eighteen listed.
        switch (value) {
        case 1000:
            result = EloRank.TRAINEE;
            break;
        case 1100:
            result = EloRank.BEGINNER;
            break;
        case 1200:
            result = EloRank.NOVICE;
            break;
        case 1300:
            result = EloRank.AMATEUR;
            break;
        case 1400:
            result = EloRank.SPECIALIST;
            break;
        case 1500:
            result = EloRank.HEADLINER;
            break;
        case 1600:
            result = EloRank.STAR;
            break;
        case 1700:
            result = EloRank.LEADER;
            break;
        case 1800:
            result = EloRank.PROFESSIONAL;
            break;
        case 1900:
            result = EloRank.EXPERT;
            break;
        case 2000:
            result = EloRank.MASTER;
            break;
        case 2100:
            result = EloRank.HOT_SHOT;
            break;
        case 2200:
            result = EloRank.TOP_CLASS;
            break;
        case 2300:
            result = EloRank.ACE;
            break;
        case 2400:
            result = EloRank.ELITE;
            break;
        case 2500:
            result = EloRank.CHAMPION;
            break;
        case 2600:
            result = EloRank.TRACK_IDOL;
            break;
        case 2700:
            result = EloRank.LEGEND;
            break;
        default:
        }
        return result;
    }
}
