package com.telrilin.bikes.logic.bikedata;

import cm.common.serial.Persistable;
import cm.common.serial.SerialReader;
import cm.common.serial.SerialWriter;

import java.io.IOException;

/**
 * Layout values for one bike: its paint color as an int, then fifteen floats (nitro angle and
 * the points the editor places) in declaration order.
 * readFrom must read exactly the order writeTo writes.
 */
public final class PhysicsConfig implements Persistable {
    public int color;
    public float nitroAngle;
    /**
     * This default only holds for new objects; readFrom always overwrites it with the stored
     * value.
     */
    public float moveAX = 100.0f;
    public float moveAY;
    public float moveBX;
    public float moveBY;
    public float moveCX;
    public float moveCY;
    public float dragX;
    public float dragY;
    public float wheelX;
    public float wheelY;
    public float nitroLeftX;
    public float nitroLeftY;
    public float nitroRightX;
    public float nitroRightY;

    @Override
    public final void writeTo(SerialWriter serialWriter) throws IOException {
        serialWriter.writeInt(this.color);
        serialWriter.writeFloat(this.nitroAngle);
        serialWriter.writeFloat(this.moveAX);
        serialWriter.writeFloat(this.moveAY);
        serialWriter.writeFloat(this.moveBX);
        serialWriter.writeFloat(this.moveBY);
        serialWriter.writeFloat(this.moveCX);
        serialWriter.writeFloat(this.moveCY);
        serialWriter.writeFloat(this.dragX);
        serialWriter.writeFloat(this.dragY);
        serialWriter.writeFloat(this.wheelX);
        serialWriter.writeFloat(this.wheelY);
        serialWriter.writeFloat(this.nitroLeftX);
        serialWriter.writeFloat(this.nitroLeftY);
        serialWriter.writeFloat(this.nitroRightX);
        serialWriter.writeFloat(this.nitroRightY);
    }

    @Override
    public final void readFrom(SerialReader serialReader) throws IOException {
        this.color = serialReader.readInt();
        this.nitroAngle = serialReader.readFloat();
        this.moveAX = serialReader.readFloat();
        this.moveAY = serialReader.readFloat();
        this.moveBX = serialReader.readFloat();
        this.moveBY = serialReader.readFloat();
        this.moveCX = serialReader.readFloat();
        this.moveCY = serialReader.readFloat();
        this.dragX = serialReader.readFloat();
        this.dragY = serialReader.readFloat();
        // From here on, a stored 0 is replaced by the fallback, so these six fields cannot be
        // saved as zero. For example, nitroLeftX written as 0.0 reads back as 1.4. -0.0 also compares
        // equal to 0.0 and falls back, while NaN is kept.
        this.wheelX = readWithDefault(serialReader, 167.657f);
        this.wheelY = readWithDefault(serialReader, 126.406f);
        this.nitroLeftX = readWithDefault(serialReader, 1.4f);
        this.nitroLeftY = readWithDefault(serialReader, 135.268f);
        this.nitroRightX = readWithDefault(serialReader, 3.766f);
        this.nitroRightY = readWithDefault(serialReader, 15.022f);
    }

    // A stored zero means the value is missing, so the fallback is used instead.
    private static float readWithDefault(SerialReader serialReader, float fallBack) throws IOException {
        float result = serialReader.readFloat();
        return result != 0.0f ? result : fallBack;
    }

    /**
     * Every field is a primitive, so the result shares nothing with this object.
     */
    private PhysicsConfig copy() {
        PhysicsConfig physicsConfig = new PhysicsConfig();
        physicsConfig.color = this.color;
        physicsConfig.nitroAngle = this.nitroAngle;
        physicsConfig.moveAX = this.moveAX;
        physicsConfig.moveAY = this.moveAY;
        physicsConfig.moveBX = this.moveBX;
        physicsConfig.moveBY = this.moveBY;
        physicsConfig.moveCX = this.moveCX;
        physicsConfig.moveCY = this.moveCY;
        physicsConfig.dragX = this.dragX;
        physicsConfig.dragY = this.dragY;
        physicsConfig.wheelX = this.wheelX;
        physicsConfig.wheelY = this.wheelY;
        physicsConfig.nitroLeftX = this.nitroLeftX;
        physicsConfig.nitroLeftY = this.nitroLeftY;
        physicsConfig.nitroRightX = this.nitroRightX;
        physicsConfig.nitroRightY = this.nitroRightY;
        return physicsConfig;
    }
}
