/*
 * Describes one bike model: its identity and prices, a BodyShape of engine and chassis numbers, a
 * PhysicsConfig layout, and a tree of PartNode parts that each carry ModSlot mods. create builds
 * an all-zero model, copy builds a deep copy, and writeTo and readFrom give it a fixed binary
 * layout. That layout is id, name, level, the three prices with the collectible flag between gold
 * and price, the body fields inline, then the layout and the part trees. readFrom hands the body
 * bytes to the BodyShape stream constructor, so the inline body writes in writeTo must keep that
 * constructor's field order.
 */
package com.telrilin.bikes.logic.bikedata;

import cm.common.serial.Persistable;
import cm.common.serial.SerialReader;
import cm.common.serial.SerialWriter;

import java.io.IOException;

import lorvario.util.lang.value.MixedInt;
import lorvario.util.math.Point2I;

public class BikeModel implements Persistable {
    public BodyShape body;
    public int id;
    public String name;
    // The name as stored, before readFrom swaps in the full display name.
    public String shortName;
    /**
     * Prices and body mass sit in MixedInt wrappers, and the code reads or writes them only
     * through getValue and the int constructor.
     */
    public MixedInt creditsPrice = new MixedInt();
    public PhysicsConfig layout;
    public MixedInt price = new MixedInt();
    public PartNode[] parts;
    public int level;
    public MixedInt goldPrice = new MixedInt();
    public boolean collectible;

    /**
     * Fills every reference with a zero value or an empty array, because copy and writeTo
     * dereference body, wheelbase, both body arrays, layout and parts without null checks. The
     * layout keeps PhysicsConfig's field defaults, so moveAX starts at 100.
     */
    public static BikeModel create(String str) {
        BikeModel bikeModel = new BikeModel();
        bikeModel.id = 0;
        bikeModel.name = str;
        bikeModel.shortName = str;
        bikeModel.level = 0;
        bikeModel.creditsPrice = new MixedInt(0);
        bikeModel.goldPrice = new MixedInt(0);
        bikeModel.collectible = false;
        bikeModel.price = new MixedInt(0);
        bikeModel.body = new BodyShape();
        bikeModel.body.mass = new MixedInt(0);
        bikeModel.body.wheelbase = new Point2I();
        bikeModel.body.transmissionValues = new float[0];
        bikeModel.body.powerCurve = new Point2I[0];
        bikeModel.layout = new PhysicsConfig();
        bikeModel.parts = new PartNode[0];
        return bikeModel;
    }

    /**
     * Makes new number wrappers, body, layout and part tree. The vertex points are the one
     * exception, as noted below.
     */
    public final BikeModel copy() {
        int i;
        BikeModel bikeModel = new BikeModel();
        bikeModel.id = this.id;
        bikeModel.name = this.name;
        bikeModel.shortName = this.shortName;
        bikeModel.level = this.level;
        // Each price gets a new wrapper built from the value, so changing a price on the copy
        // leaves this model's price unchanged.
        bikeModel.creditsPrice = new MixedInt(this.creditsPrice.getValue());
        bikeModel.goldPrice = new MixedInt(this.goldPrice.getValue());
        bikeModel.collectible = this.collectible;
        bikeModel.price = new MixedInt(this.price.getValue());
        BodyShape bodyShape = this.body;
        BodyShape bodyShape2 = new BodyShape();
        bodyShape2.mass = new MixedInt(bodyShape.mass.getValue());
        bodyShape2.primaryRatio = bodyShape.primaryRatio;
        bodyShape2.frontSprocket = bodyShape.frontSprocket;
        bodyShape2.rearSprocket = bodyShape.rearSprocket;
        bodyShape2.swingArm = bodyShape.swingArm;
        bodyShape2.shiftTime = bodyShape.shiftTime;
        bodyShape2.tireRadius = bodyShape.tireRadius;
        bodyShape2.engineEfficiency = bodyShape.engineEfficiency;
        bodyShape2.dragCoefficient = bodyShape.dragCoefficient;
        bodyShape2.frontalArea = bodyShape.frontalArea;
        bodyShape2.transmissionEfficiency = bodyShape.transmissionEfficiency;
        bodyShape2.wheelDiameter = bodyShape.wheelDiameter;
        // The wheelbase gets a new point, so moving it on the copy leaves the source alone.
        bodyShape2.wheelbase = new Point2I(bodyShape.wheelbase.x, bodyShape.wheelbase.y);
        bodyShape2.transmissionValues = new float[bodyShape.transmissionValues.length];
        System.arraycopy(bodyShape.transmissionValues, 0, bodyShape2.transmissionValues, 0, bodyShape2.transmissionValues.length);
        bodyShape2.powerCurve = new Point2I[bodyShape.powerCurve.length];
        // arraycopy copies the Point2I references, so the new array is separate but its entries
        // are the same point objects as this model's curve.
        System.arraycopy(bodyShape.powerCurve, 0, bodyShape2.powerCurve, 0, bodyShape2.powerCurve.length);
        bikeModel.body = bodyShape2;
        PhysicsConfig physicsConfig = this.layout;
        PhysicsConfig physicsConfig2 = new PhysicsConfig();
        physicsConfig2.color = physicsConfig.color;
        physicsConfig2.nitroAngle = physicsConfig.nitroAngle;
        physicsConfig2.moveAX = physicsConfig.moveAX;
        physicsConfig2.moveAY = physicsConfig.moveAY;
        physicsConfig2.moveBX = physicsConfig.moveBX;
        physicsConfig2.moveBY = physicsConfig.moveBY;
        physicsConfig2.moveCX = physicsConfig.moveCX;
        physicsConfig2.moveCY = physicsConfig.moveCY;
        physicsConfig2.dragX = physicsConfig.dragX;
        physicsConfig2.dragY = physicsConfig.dragY;
        physicsConfig2.wheelX = physicsConfig.wheelX;
        physicsConfig2.wheelY = physicsConfig.wheelY;
        physicsConfig2.nitroLeftX = physicsConfig.nitroLeftX;
        physicsConfig2.nitroLeftY = physicsConfig.nitroLeftY;
        physicsConfig2.nitroRightX = physicsConfig.nitroRightX;
        physicsConfig2.nitroRightY = physicsConfig.nitroRightY;
        bikeModel.layout = physicsConfig2;
        bikeModel.parts = new PartNode[this.parts.length];
        for (i = 0; i < bikeModel.parts.length; i++) {
            // PartNode.copy recurses through children and mods, so the whole part tree is rebuilt
            // and no node or ModSlot is shared.
            bikeModel.parts[i] = this.parts[i].copy();
        }
        return bikeModel;
    }

    @Override
    public String toString() {
        // After readFrom this is the display name, not shortName.
        return this.name;
    }

    @Override
    public final void writeTo(SerialWriter serialWriter) throws IOException {
        // id and level are written as single bytes, so only their low 8 bits are kept.
        serialWriter.writeByte(this.id);
        serialWriter.writeUTF(this.name);
        serialWriter.writeByte(this.level);
        serialWriter.writeInt(this.creditsPrice.getValue());
        serialWriter.writeInt(this.goldPrice.getValue());
        serialWriter.writeBoolean(this.collectible);
        serialWriter.writeInt(this.price.getValue());
        BodyShape bodyShape = this.body;
        // Mass is narrowed to a short here and read back with readShort, so only values from
        // -32768 to 32767 round-trip. For example, 40000 reads back as -25536.
        serialWriter.writeShort(bodyShape.mass.getValue());
        serialWriter.writeFloat(bodyShape.primaryRatio);
        serialWriter.writeShort(bodyShape.frontSprocket);
        serialWriter.writeShort(bodyShape.rearSprocket);
        serialWriter.writeShort(bodyShape.swingArm);
        serialWriter.writeShort(bodyShape.shiftTime);
        serialWriter.writeFloat(bodyShape.tireRadius);
        serialWriter.writeFloat(bodyShape.engineEfficiency);
        serialWriter.writeFloat(bodyShape.dragCoefficient);
        serialWriter.writeFloat(bodyShape.frontalArea);
        serialWriter.writeFloat(bodyShape.transmissionEfficiency);
        serialWriter.writeShort(bodyShape.wheelDiameter);
        serialWriter.writeShort(bodyShape.wheelbase.x);
        serialWriter.writeShort(bodyShape.wheelbase.y);
        // Array counts take one byte, and the reader reads them signed, so each body array can
        // hold at most 127 entries and still read back.
        serialWriter.writeByte(bodyShape.transmissionValues.length);
        for (float value : bodyShape.transmissionValues) {
            serialWriter.writeFloat(value);
        }
        serialWriter.writeByte(bodyShape.powerCurve.length);
        for (Point2I point2I : bodyShape.powerCurve) {
            serialWriter.writeShort(point2I.x);
            serialWriter.writeShort(point2I.y);
        }
        // Layout and then parts follow the body, and readFrom reads them in this order.
        this.layout.writeTo(serialWriter);
        // The same one-byte count rule holds for the top-level parts, and each part writes its own
        // child and mod counts the same way.
        serialWriter.writeByte(this.parts.length);
        for (PartNode part : this.parts) {
            part.writeTo(serialWriter);
        }
    }

    @Override
    public final void readFrom(SerialReader serialReader) throws IOException {
        // readByte is signed, so an id written above 127 reads back negative. For example, 200
        // comes back as -56. Level at the next readByte behaves the same way.
        this.id = serialReader.readByte();
        this.name = serialReader.readUTF();
        this.shortName = this.name;
        // Older data stores plain names; replace them with the full display names.
        if (this.name.equals("Ninja 650")) {
            this.name = "Ninja\u0412\u00ae 650";
        }
        if (this.name.equals("Ninja 1000R")) {
            this.name = "Ninja\u0412\u00ae ZX\u2122-10R";
        }
        if (this.name.equals("Ninja 1400")) {
            this.name = "Ninja\u0412\u00ae ZX\u2122-14R";
        }
        this.level = serialReader.readByte();
        this.creditsPrice = new MixedInt(serialReader.readInt());
        this.goldPrice = new MixedInt(serialReader.readInt());
        this.collectible = serialReader.readBoolean();
        this.price = new MixedInt(serialReader.readInt());
        // The constructor reads the body fields in the same order that writeTo writes them inline
        // above.
        this.body = new BodyShape(serialReader);
        this.layout = new PhysicsConfig();
        this.layout.readFrom(serialReader);
        // A count byte above 127 reads as negative here, and allocating the array then throws
        // NegativeArraySizeException.
        this.parts = new PartNode[serialReader.readByte()];
        for (int i = 0; i < this.parts.length; i++) {
            PartNode partNode = new PartNode();
            // Each node reads its own children and mods before the loop moves on, which matches
            // the depth-first order of PartNode.writeTo.
            partNode.readFrom(serialReader);
            this.parts[i] = partNode;
        }
    }
}
