package com.telrilin.drbikes.server.protocol.user;

import org.apache.thrift.TEnum;

public enum OsType implements TEnum {
    ANDROID(1),
    IOS(2),
    DESKTOP(3);

    private final int value;

    private OsType(int value) {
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
    public static OsType findByValue(int value) { 
        // Numbering starts at 1, so 0 or any value above 3 returns null; callers decoding input
        // must check for it.
        switch (value) {
            case 1:
                return ANDROID;
            case 2:
                return IOS;
            case 3:
                return DESKTOP;
            default:
                return null;
        }
    }
}
