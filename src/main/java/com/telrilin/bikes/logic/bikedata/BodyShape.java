/*
 * Engine and chassis numbers for one bike model: mass, sprockets, ratios, efficiencies, wheel
 * sizes, the wheelbase point, the gear values and a power curve of points. The stream constructor
 * parses these in a fixed order, which BikeModel.writeTo also writes inline. The private writeTo
 * and copy here follow the same field order.
 */
package com.telrilin.bikes.logic.bikedata;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import lorvario.util.lang.value.MixedInt;
import lorvario.util.math.Point2I;

public final class BodyShape {
    public MixedInt mass = new MixedInt();
    public float primaryRatio;
    public short frontSprocket;
    public short rearSprocket;
    public short swingArm;
    public short shiftTime;
    public float tireRadius;
    public float engineEfficiency;
    public float dragCoefficient;
    public float frontalArea;
    public float transmissionEfficiency;
    public short wheelDiameter;
    public Point2I wheelbase;

    public float[] transmissionValues;
    public Point2I[] powerCurve;

    public BodyShape() {
    }

    /**
     * SerialReader instances are passed in from BikeModel.readFrom. The reads must stay in this
     * order to match what the writers produce.
     */
    public BodyShape(DataInputStream dataInputStream) throws IOException {
        // Mass is stored as a short, so it is sign-extended into the MixedInt.
        this.mass = new MixedInt(dataInputStream.readShort());
        this.primaryRatio = dataInputStream.readFloat();
        this.frontSprocket = dataInputStream.readShort();
        this.rearSprocket = dataInputStream.readShort();
        this.swingArm = dataInputStream.readShort();
        this.shiftTime = dataInputStream.readShort();
        this.tireRadius = dataInputStream.readFloat();
        this.engineEfficiency = dataInputStream.readFloat();
        this.dragCoefficient = dataInputStream.readFloat();
        this.frontalArea = dataInputStream.readFloat();
        this.transmissionEfficiency = dataInputStream.readFloat();
        this.wheelDiameter = dataInputStream.readShort();
        // Java evaluates arguments left to right, so the first short becomes x and the second
        // becomes y.
        this.wheelbase = new Point2I(dataInputStream.readShort(), dataInputStream.readShort());
        // The count is a signed byte, so 0 to 127 entries work, and a byte above 127 makes the
        // allocation throw NegativeArraySizeException.
        this.transmissionValues = new float[dataInputStream.readByte()];
        for (int i = 0; i < this.transmissionValues.length; i++) {
            this.transmissionValues[i] = dataInputStream.readFloat();
        }
        // Each curve point takes two shorts, x then y, after the one-byte count.
        Point2I[] point2IArr = new Point2I[dataInputStream.readByte()];
        for (int i2 = 0; i2 < point2IArr.length; i2++) {
            point2IArr[i2] = new Point2I(dataInputStream.readShort(), dataInputStream.readShort());
        }
        this.powerCurve = point2IArr;
    }

    /**
     * Short fields such as swingArm widen to int for writeShort, and that int is narrowed back, so
     * the value is unchanged. Mass, held as an int, keeps only its low 16 bits.
     */
    private void writeTo(DataOutputStream dataOutputStream) throws IOException {
        dataOutputStream.writeShort(this.mass.getValue());
        dataOutputStream.writeFloat(this.primaryRatio);
        dataOutputStream.writeShort(this.frontSprocket);
        dataOutputStream.writeShort(this.rearSprocket);
        dataOutputStream.writeShort(this.swingArm);
        dataOutputStream.writeShort(this.shiftTime);
        dataOutputStream.writeFloat(this.tireRadius);
        dataOutputStream.writeFloat(this.engineEfficiency);
        dataOutputStream.writeFloat(this.dragCoefficient);
        dataOutputStream.writeFloat(this.frontalArea);
        dataOutputStream.writeFloat(this.transmissionEfficiency);
        dataOutputStream.writeShort(this.wheelDiameter);
        dataOutputStream.writeShort(this.wheelbase.x);
        dataOutputStream.writeShort(this.wheelbase.y);
        // Counts of 128 or more are written but read back negative by the stream constructor.
        dataOutputStream.writeByte(this.transmissionValues.length);
        for (float value : this.transmissionValues) {
            dataOutputStream.writeFloat(value);
        }
        dataOutputStream.writeByte(this.powerCurve.length);
        for (Point2I point2I : this.powerCurve) {
            dataOutputStream.writeShort(point2I.x);
            dataOutputStream.writeShort(point2I.y);
        }
    }

    /**
     * Gives new wrappers and arrays for mass, wheelbase, gear values and curve, so none of these
     * objects is shared with the source.
     */
    private BodyShape copy() {
        BodyShape bodyShape = new BodyShape();
        bodyShape.mass = new MixedInt(this.mass.getValue());
        bodyShape.primaryRatio = this.primaryRatio;
        bodyShape.frontSprocket = this.frontSprocket;
        bodyShape.rearSprocket = this.rearSprocket;
        bodyShape.swingArm = this.swingArm;
        bodyShape.shiftTime = this.shiftTime;
        bodyShape.tireRadius = this.tireRadius;
        bodyShape.engineEfficiency = this.engineEfficiency;
        bodyShape.dragCoefficient = this.dragCoefficient;
        bodyShape.frontalArea = this.frontalArea;
        bodyShape.transmissionEfficiency = this.transmissionEfficiency;
        bodyShape.wheelDiameter = this.wheelDiameter;
        bodyShape.wheelbase = new Point2I(this.wheelbase.x, this.wheelbase.y);
        bodyShape.transmissionValues = new float[this.transmissionValues.length];
        System.arraycopy(this.transmissionValues, 0, bodyShape.transmissionValues, 0, bodyShape.transmissionValues.length);
        bodyShape.powerCurve = new Point2I[this.powerCurve.length];
        // The curve array is new, but its Point2I entries are the source's objects.
        System.arraycopy(this.powerCurve, 0, bodyShape.powerCurve, 0, bodyShape.powerCurve.length);
        return bodyShape;
    }
}
