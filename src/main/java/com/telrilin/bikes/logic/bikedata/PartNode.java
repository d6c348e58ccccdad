/*
 * A node in a bike's part tree, made of a part id, a slot, child nodes and ModSlot mods. copy,
 * writeTo and readFrom all walk the tree recursively. The wire form is depth-first: the node's own
 * fields, then each child subtree in full, then the node's mods.
 */
package com.telrilin.bikes.logic.bikedata;

import cm.common.serial.Persistable;
import cm.common.serial.SerialReader;
import cm.common.serial.SerialWriter;

import java.io.IOException;

public final class PartNode implements Persistable {
    public int partId;
    public int slot;
    public PartNode[] children;
    public ModSlot[] mods;

    /**
     * Gives empty arrays. A plain new PartNode leaves children and mods null until readFrom fills
     * them, and copy, writeTo and toString would throw on null.
     */
    public static PartNode create() {
        PartNode partNode = new PartNode();
        partNode.children = new PartNode[0];
        partNode.mods = new ModSlot[0];
        return partNode;
    }

    /**
     * Recursion rebuilds every child subtree and every ModSlot, so the copy shares no node or mod
     * with this one.
     */
    public final PartNode copy() {
        int i;
        PartNode partNode = new PartNode();
        partNode.partId = this.partId;
        partNode.slot = this.slot;
        partNode.children = new PartNode[this.children.length];
        for (i = 0; i < partNode.children.length; i++) {
            partNode.children[i] = this.children[i].copy();
        }
        partNode.mods = new ModSlot[this.mods.length];
        for (i = 0; i < partNode.mods.length; i++) {
            partNode.mods[i] = this.mods[i].copy();
        }
        return partNode;
    }

    @Override
    public final String toString() {
        return "id:" + this.partId + "; children:" + this.children.length;
    }

    @Override
    public final void writeTo(SerialWriter serialWriter) throws IOException {
        // partId is narrowed to a short here and read back signed, so only ids from -32768 to
        // 32767 round-trip.
        serialWriter.writeShort(this.partId);
        serialWriter.writeByte(this.slot);
        // The child count and the mod count each take one byte and read back signed, so each node
        // can hold at most 127 of each.
        serialWriter.writeByte(this.children.length);
        for (PartNode child : this.children) {
            child.writeTo(serialWriter);
        }
        serialWriter.writeByte(this.mods.length);
        for (ModSlot mod : this.mods) {
            mod.writeTo(serialWriter);
        }
    }

    @Override
    public final void readFrom(SerialReader serialReader) throws IOException {
        this.partId = serialReader.readShort();
        this.slot = serialReader.readByte();
        // The children are read before the mods, matching writeTo; swapping these blocks would
        // misread every later byte.
        this.children = new PartNode[serialReader.readByte()];
        for (int i = 0; i < this.children.length; i++) {
            PartNode partNode = new PartNode();
            partNode.readFrom(serialReader);
            this.children[i] = partNode;
        }
        this.mods = new ModSlot[serialReader.readByte()];
        for (int i2 = 0; i2 < this.mods.length; i2++) {
            ModSlot modSlot = new ModSlot();
            modSlot.readFrom(serialReader);
            this.mods[i2] = modSlot;
        }
    }
}
