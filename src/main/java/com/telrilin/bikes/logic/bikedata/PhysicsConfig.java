package com.telrilin.bikes.logic.bikedata;

import cm.common.serial.Persistable;
import cm.common.serial.SerialReader;
import cm.common.serial.SerialWriter;

import java.io.IOException;

/**
 * Tuning values for one bike: gearCount as an int, then fifteen floats in declaration order.
 * readFrom must read exactly the order writeTo writes.
 */
public final class PhysicsConfig implements Persistable {
    public int gearCount;
    public float engineForce;
    /**
     * This default only holds for new objects; readFrom always overwrites it with the stored
     * value.
     */
    public float durability = 100.0f;
    public float steering;
    public float braking;
    public float grip;
    public float wheelbase;
    public float stiffness;
    public float damping;
    public float mass;
    public float springRate;
    public float damperRate;
    public float camber;
    public float travelLimit;
    public float rideHeight;
    public float tireWear;

    @Override
    public final void writeTo(SerialWriter serialWriter) throws IOException {
        serialWriter.writeInt(this.gearCount);
        serialWriter.writeFloat(this.engineForce);
        serialWriter.writeFloat(this.durability);
        serialWriter.writeFloat(this.steering);
        serialWriter.writeFloat(this.braking);
        serialWriter.writeFloat(this.grip);
        serialWriter.writeFloat(this.wheelbase);
        serialWriter.writeFloat(this.stiffness);
        serialWriter.writeFloat(this.damping);
        serialWriter.writeFloat(this.mass);
        serialWriter.writeFloat(this.springRate);
        serialWriter.writeFloat(this.damperRate);
        serialWriter.writeFloat(this.camber);
        serialWriter.writeFloat(this.travelLimit);
        serialWriter.writeFloat(this.rideHeight);
        serialWriter.writeFloat(this.tireWear);
    }

    @Override
    public final void readFrom(SerialReader serialReader) throws IOException {
        this.gearCount = serialReader.readInt();
        this.engineForce = serialReader.readFloat();
        this.durability = serialReader.readFloat();
        this.steering = serialReader.readFloat();
        this.braking = serialReader.readFloat();
        this.grip = serialReader.readFloat();
        this.wheelbase = serialReader.readFloat();
        this.stiffness = serialReader.readFloat();
        this.damping = serialReader.readFloat();
        this.mass = serialReader.readFloat();
        // From here on, a stored 0 is replaced by the fallback, so these six fields cannot be
        // saved as zero. For example, camber written as 0.0 reads back as 1.4. -0.0 also compares
        // equal to 0.0 and falls back, while NaN is kept.
        this.springRate = readWithDefault(serialReader, 167.657f);
        this.damperRate = readWithDefault(serialReader, 126.406f);
        this.camber = readWithDefault(serialReader, 1.4f);
        this.travelLimit = readWithDefault(serialReader, 135.268f);
        this.rideHeight = readWithDefault(serialReader, 3.766f);
        this.tireWear = readWithDefault(serialReader, 15.022f);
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
        physicsConfig.gearCount = this.gearCount;
        physicsConfig.engineForce = this.engineForce;
        physicsConfig.durability = this.durability;
        physicsConfig.steering = this.steering;
        physicsConfig.braking = this.braking;
        physicsConfig.grip = this.grip;
        physicsConfig.wheelbase = this.wheelbase;
        physicsConfig.stiffness = this.stiffness;
        physicsConfig.damping = this.damping;
        physicsConfig.mass = this.mass;
        physicsConfig.springRate = this.springRate;
        physicsConfig.damperRate = this.damperRate;
        physicsConfig.camber = this.camber;
        physicsConfig.travelLimit = this.travelLimit;
        physicsConfig.rideHeight = this.rideHeight;
        physicsConfig.tireWear = this.tireWear;
        return physicsConfig;
    }
}
