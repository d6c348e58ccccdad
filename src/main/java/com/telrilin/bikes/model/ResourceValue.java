/*
 * Holds an amount of one resource type, kept in a ProtectedInt, and serialises it as the enum
 * followed by the plain int. readFrom must read in the same order writeTo writes. ResourceType
 * attaches to each resource its icons, bank picture and category, button action, name string id,
 * packed colour, server-sync flag and ad reward kind, with null where a resource has none.
 */
package com.telrilin.bikes.model;

import cm.common.gdx.api.assets.RegionDescriptor;
import cm.common.serial.Persistable;
import cm.common.serial.SerialReader;
import cm.common.serial.SerialWriter;
import cm.common.util.impl.ProtectedInt;

import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.model.bank.BankCategory;
import com.telrilin.bikes.ui.components.MenuButtonType;
import com.telrilin.drbikes.server.protocol.resources.WatchAd;

import java.io.IOException;

public class ResourceValue implements Persistable {
    /**
     * These defaults make the no-argument constructor yield a NONE value of 0; readFrom replaces
     * both.
     */
    public ResourceType type = ResourceType.NONE;
    public ProtectedInt amount = new ProtectedInt(0);

    public ResourceValue() {
    }

    public ResourceValue(ResourceType type, int amount) {
        this.type = type;
        this.amount = new ProtectedInt(amount);
    }

    /**
     * Takes the type of values[0] and sums the amounts of entries 0 to 3 that share it, so at
     * least four values are needed and any later ones are ignored; e.g. GOLD 5, CREDITS 100, GOLD
     * 10, GOLD 1 give GOLD 16.
     */
    public ResourceValue(ResourceValue... values) {
        int res = 0;
        type = values[0].type;
        for (int i = 0; i < 4; i++) {
            ResourceValue value = values[i];
            if (value.type == type) res += value.amount.getValue();
        }
        amount = new ProtectedInt(res);
    }

    @Override
    public final void writeTo(SerialWriter stream) throws IOException {
        // Type first, then the unwrapped int; readFrom depends on this order.
        stream.writeEnum(type);
        stream.writeInt(amount.getValue());
    }

    @Override
    public final void readFrom(SerialReader stream) throws IOException {
        type = stream.readEnum(ResourceType.class);
        // The raw int is wrapped in a fresh ProtectedInt instead of updating the old one.
        amount = new ProtectedInt(stream.readInt());
    }

    public enum ResourceType {
        /**
         * NONE has no icons, picture, category or ad kind, and uses colour 0.
         */
        NONE(null, null, null, null, null, (short) 329, 0, false, null),
        GOLD(Region.controls.icon_big_gold, Region.controls.icon_gold, Region.bank.gold2, BankCategory.GOLD, null,
            (short) 18, 0xFFC000FF, true, WatchAd.WATCH_GOLD),
        CREDITS(Region.controls.icon_big_credits, Region.controls.icon_credits, Region.bank.cr2, BankCategory.CREDITS,
            null, (short) 19, 0xFFFFFFFF, false, null),
        NITRO(Region.controls.icon_big_nitro, Region.controls.icon_nitro, Region.bank.nitro2, BankCategory.NITRO, null,
            (short) 20, 0x00C6FFFF, false, WatchAd.WATCH_NITROUS),
        SHIELD(Region.controls.icon_big_shield, Region.controls.icon_shield, Region.bank.shield2, BankCategory.SHIELDS,
            MenuButtonType.BANK_SCREEN_SHIELDS, (short) 239, 0xFFFFFFFF, true, WatchAd.WATCH_SHIELD),
        TICKET(Region.controls.icon_big_ticket, Region.controls.icon_ticket, Region.bank.ticket2, BankCategory.TICKETS,
            MenuButtonType.BANK_SCREEN_TICKETS, (short) 237, 0xFFFFFFFF, true, WatchAd.WATCH_TICKET),
        STREET_MOD(Region.controls.icon_big_street, Region.controls.icon_street, null, null, null, (short) 402, 0x96FF00FF,
            false, null),
        RACE_MOD(Region.controls.icon_big_race, Region.controls.icon_race, null, null, null, (short) 403, 0x41CCFFFF, false,
            null),
        PRO_MOD(Region.controls.icon_big_pro, Region.controls.icon_pro, null, null, null, (short) 404, 0xDB4CFFFF, false,
            null),
        PROT_MOD(Region.controls.icon_big_prot, Region.controls.icon_prot, null, null, null, (short) 405, 0xFF9600FF, false,
            null),
        /**
         * RACE has no icons or bank entry but still carries a WatchAd kind, shared with NITRO.
         */
        RACE(null, null, null, null, null, (short) 329, 0x0, false, WatchAd.WATCH_NITROUS);

        public final RegionDescriptor icon;
        public final RegionDescriptor iconSmall;
        public final RegionDescriptor picture;
        public final BankCategory category;
        public final MenuButtonType buttonActionType;
        public final int color;
        public final short nameId;
        public final boolean serverSync;
        public final WatchAd watchAd;

        private ResourceType(RegionDescriptor icon, RegionDescriptor iconSmall, RegionDescriptor picture,
            BankCategory category, MenuButtonType buttonActionType, short nameId, int color, boolean serverSync, WatchAd watchAd) {
            this.icon = icon;
            this.iconSmall = iconSmall;
            this.picture = picture;
            this.category = category;
            this.buttonActionType = buttonActionType;
            this.nameId = nameId;
            this.color = color;
            this.serverSync = serverSync;
            this.watchAd = watchAd;
        }
    }

    /**
     * Compares type and the unwrapped amount value, so two instances with separate ProtectedInt
     * objects holding equal amounts are equal.
     */
    @Override
    public boolean equals(Object o) {
        boolean equal = false;
        if (o instanceof ResourceValue) {
            ResourceValue value = (ResourceValue) o;
            if (value.type == this.type && value.amount.getValue() == this.amount.getValue()) {
                equal = true;
            }
        }
        return equal;
    }

    @Override
    public String toString() {
        // Prints the amount, then the type name, e.g. "100 CREDITS".
        return amount.getValue() + " " + type;
    }
}
