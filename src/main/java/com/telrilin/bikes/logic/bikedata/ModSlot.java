/*
 * One modification on a part, made of a ModType, a ModAction and a protected int value. Type and
 * action are stored as enum ordinals, so the one-byte wire form and the getters depend on the enum
 * constant order. Reordering either enum changes the meaning of stored data.
 */
package com.telrilin.bikes.logic.bikedata;

import cm.common.serial.Persistable;
import cm.common.serial.SerialReader;
import cm.common.serial.SerialWriter;
import cm.common.util.impl.ProtectedInt;

import com.telrilin.bikes.logic.upgrade.ModAction;
import com.telrilin.bikes.logic.upgrade.ModType;

import java.io.IOException;

public final class ModSlot implements Persistable {
    private int type;
    private int action;
    public ProtectedInt value = new ProtectedInt(0);

    public static ModSlot create() {
        ModSlot modSlot = new ModSlot();
        // The slot defaults to a WEIGHT type with an APPEND action and a value of 0.
        modSlot.type = ModType.WEIGHT.ordinal();
        modSlot.action = ModAction.APPEND.ordinal();
        modSlot.value = new ProtectedInt(0);
        return modSlot;
    }

    public final ModSlot copy() {
        ModSlot modSlot = new ModSlot();
        modSlot.action = this.action;
        // The value gets a new ProtectedInt so the copy does not share the wrapper.
        modSlot.value = new ProtectedInt(this.value.getValue());
        modSlot.type = this.type;
        return modSlot;
    }

    @Override
    public final void writeTo(SerialWriter serialWriter) throws IOException {
        // Ordinals take one byte each, then the value takes four.
        serialWriter.writeByte(this.type);
        serialWriter.writeByte(this.action);
        serialWriter.writeInt(this.value.getValue());
    }

    @Override
    public final void readFrom(SerialReader serialReader) throws IOException {
        this.type = serialReader.readByte();
        this.action = serialReader.readByte();
        this.value = new ProtectedInt(serialReader.readInt());
    }

    public final ModType getType() {
        // An ordinal read from data outside the enum's range makes this throw
        // ArrayIndexOutOfBoundsException.
        return ModType.values()[this.type];
    }

    public final ModAction getAction() {
        return ModAction.values()[this.action];
    }

    @Override
    public final boolean equals(Object obj) {
        ModSlot modSlot;
        // Compares the value numbers, not the wrapper objects, so a copy equals its source.
        return obj != null && (obj instanceof ModSlot) && (modSlot = (ModSlot) obj).type == this.type && modSlot.value.getValue() == this.value.getValue() && modSlot.action == this.action;
    }

    public final void setType(ModType value) {
        this.type = value.ordinal();
    }

    public final void setAction(ModAction value) {
        this.action = value.ordinal();
    }
}
