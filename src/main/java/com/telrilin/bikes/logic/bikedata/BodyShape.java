package com.telrilin.bikes.logic.bikedata;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import lorvario.util.lang.value.MixedInt;
import lorvario.util.math.Point2I;

/**
 * Body geometry. The stream constructor, writeTo here and BikeModel.writeTo all use one field
 * order, so change all three together.
 */
public final class BodyShape {
    public MixedInt material = new MixedInt();
    public float density;
    public short width;
    public short height;
    public short depth;
    public short offset;
    public float thickness;
    public float radius;
    public float angle;
    public float drag;
    public float lift;
    public short color;
    public Point2I origin;

    public float[] profile;
    public Point2I[] vertices;

    public BodyShape() {
    }

    /**
     * Reads 40 fixed bytes (eight shorts and six floats), then a count byte and that many floats,
     * then a count byte and that many short pairs. For example, 2 profile values and 3 vertices
     * take 40 + 1 + 8 + 1 + 12 = 62 bytes.
     */
    public BodyShape(DataInputStream dataInputStream) throws IOException {
        this.material = new MixedInt(dataInputStream.readShort());
        this.density = dataInputStream.readFloat();
        this.width = dataInputStream.readShort();
        this.height = dataInputStream.readShort();
        this.depth = dataInputStream.readShort();
        this.offset = dataInputStream.readShort();
        this.thickness = dataInputStream.readFloat();
        this.radius = dataInputStream.readFloat();
        this.angle = dataInputStream.readFloat();
        this.drag = dataInputStream.readFloat();
        this.lift = dataInputStream.readFloat();
        this.color = dataInputStream.readShort();
        this.origin = new Point2I(dataInputStream.readShort(), dataInputStream.readShort());
        this.profile = new float[dataInputStream.readByte()];
        for (int i = 0; i < this.profile.length; i++) {
            this.profile[i] = dataInputStream.readFloat();
        }
        Point2I[] point2IArr = new Point2I[dataInputStream.readByte()];
        for (int i2 = 0; i2 < point2IArr.length; i2++) {
            point2IArr[i2] = new Point2I(dataInputStream.readShort(), dataInputStream.readShort());
        }
        this.vertices = point2IArr;
    }

    /**
     * Writes the same layout that the stream constructor reads.
     */
    private void writeTo(DataOutputStream dataOutputStream) throws IOException {
        // material is stored as a short; writeShort keeps only the low 16 bits of the value.
        dataOutputStream.writeShort(this.material.getValue());
        dataOutputStream.writeFloat(this.density);
        dataOutputStream.writeShort(this.width);
        dataOutputStream.writeShort(this.height);
        dataOutputStream.writeShort(this.depth);
        dataOutputStream.writeShort(this.offset);
        dataOutputStream.writeFloat(this.thickness);
        dataOutputStream.writeFloat(this.radius);
        dataOutputStream.writeFloat(this.angle);
        dataOutputStream.writeFloat(this.drag);
        dataOutputStream.writeFloat(this.lift);
        dataOutputStream.writeShort(this.color);
        dataOutputStream.writeShort(this.origin.x);
        dataOutputStream.writeShort(this.origin.y);
        dataOutputStream.writeByte(this.profile.length);
        for (float value : this.profile) {
            dataOutputStream.writeFloat(value);
        }
        dataOutputStream.writeByte(this.vertices.length);
        for (Point2I point2I : this.vertices) {
            dataOutputStream.writeShort(point2I.x);
            dataOutputStream.writeShort(point2I.y);
        }
    }

    /**
     * The arrays and origin point are new, but vertices holds the same Point2I objects as this
     * body.
     */
    private BodyShape copy() {
        BodyShape bodyShape = new BodyShape();
        bodyShape.material = new MixedInt(this.material.getValue());
        bodyShape.density = this.density;
        bodyShape.width = this.width;
        bodyShape.height = this.height;
        bodyShape.depth = this.depth;
        bodyShape.offset = this.offset;
        bodyShape.thickness = this.thickness;
        bodyShape.radius = this.radius;
        bodyShape.angle = this.angle;
        bodyShape.drag = this.drag;
        bodyShape.lift = this.lift;
        bodyShape.color = this.color;
        bodyShape.origin = new Point2I(this.origin.x, this.origin.y);
        bodyShape.profile = new float[this.profile.length];
        System.arraycopy(this.profile, 0, bodyShape.profile, 0, bodyShape.profile.length);
        bodyShape.vertices = new Point2I[this.vertices.length];
        System.arraycopy(this.vertices, 0, bodyShape.vertices, 0, bodyShape.vertices.length);
        return bodyShape;
    }
}
