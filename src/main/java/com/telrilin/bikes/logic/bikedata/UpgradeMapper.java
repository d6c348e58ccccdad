/*
 * Converts between the game's ModAdjustment objects and TModInfo messages, one element for one
 * element and in the same order. Both conversions are static, and the singleton holds no state.
 */
package com.telrilin.bikes.logic.bikedata;

import com.telrilin.bikes.logic.upgrade.ModAdjustment;
import com.telrilin.drbikes.server.protocol.bike.TModInfo;

import java.util.ArrayList;
import java.util.List;

public final class UpgradeMapper {
    private static UpgradeMapper instance = new UpgradeMapper();

    private UpgradeMapper() {
    }

    public static UpgradeMapper getInstance() {
        return instance;
    }

    /**
     * An empty list gives an empty list, and a null list throws NullPointerException in the
     * for-each.
     */
    public static List<ModAdjustment> fromModInfos(List<TModInfo> list) {
        ArrayList arrayList = new ArrayList();
        for (TModInfo modInfo : list) {
            arrayList.add(new ModAdjustment(modInfo));
        }
        return arrayList;
    }

    public static List<TModInfo> toModInfos(List<ModAdjustment> list) {
        ArrayList arrayList = new ArrayList();
        for (ModAdjustment next : list) {
            // Each field maps to its server-side form through the enum values' tModAction and
            // tModType fields, while the value passes through unchanged.
            arrayList.add(new TModInfo(next.action.tModAction, next.type.tModType, next.value));
        }
        return arrayList;
    }
}
