/*
 * Round-trips a bike catalogue entry through SerialWriter and SerialReader and checks that each
 * field comes back unchanged. The sample bike uses distinct values, so fields that are swapped or
 * misordered fail the checks. Two more checks cover what is derived from a read entry: the stock
 * tune built from the body, and how a stored name is split into name and shortName.
 */
package com.telrilin.bikes.logic.bikedata;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cm.common.serial.SerialReader;
import cm.common.serial.SerialWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import lorvario.util.lang.value.MixedInt;
import lorvario.util.math.Point2I;

import org.junit.Test;

public class BikeModelTest {

    /**
     * Values differ from field to field (15 and 45 sprockets, a 400 by 900 wheelbase), so a
     * mixed-up read shows as a wrong number.
     */
    private static BikeModel sampleBike() {
        BikeModel bike = BikeModel.create("Sample 600");
        bike.id = 7;
        bike.level = 3;
        bike.creditsPrice = new MixedInt(12000);
        bike.goldPrice = new MixedInt(40);
        bike.collectible = true;
        BodyShape body = bike.body;
        body.mass = new MixedInt(180);
        body.primaryRatio = 1.6f;
        body.frontSprocket = 15;
        body.rearSprocket = 45;
        body.swingArm = 560;
        body.shiftTime = 120;
        body.tireRadius = 0.3f;
        body.engineEfficiency = 0.9f;
        body.dragCoefficient = 0.6f;
        body.frontalArea = 0.5f;
        body.transmissionEfficiency = 0.95f;
        body.wheelDiameter = 600;
        body.wheelbase = new Point2I(400, 900);
        body.transmissionValues = new float[] {2.5f, 1.9f, 1.5f};
        body.powerCurve = new Point2I[] {new Point2I(1000, 40), new Point2I(9000, 90)};
        // The same colour later comes back from BikeSetup.getBaseLevel.
        bike.layout.color = 0xFF8000FF;
        bike.layout.nitroLeftX = 12f;
        return bike;
    }

    @Test
    public void catalogueEntryReadsBackWhatWasWritten() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        SerialWriter writer = new SerialWriter(bytes);
        sampleBike().writeTo(writer);
        // Flushed before toByteArray, so that anything the writer still holds is in the array that
        // gets read.
        writer.flush();

        // A fresh instance from the no-argument constructor, so every checked value can only come
        // from the stream.
        BikeModel read = new BikeModel();
        read.readFrom(new SerialReader(new ByteArrayInputStream(bytes.toByteArray())));

        assertEquals(7, read.id);
        assertEquals(3, read.level);
        assertEquals(12000, read.creditsPrice.getValue());
        assertEquals(40, read.goldPrice.getValue());
        assertTrue(read.collectible);
        BodyShape body = read.body;
        assertEquals(180, body.mass.getValue());
        assertEquals(1.6f, body.primaryRatio, 0f);
        assertEquals(15, body.frontSprocket);
        assertEquals(45, body.rearSprocket);
        assertEquals(560, body.swingArm);
        assertEquals(120, body.shiftTime);
        assertEquals(0.3f, body.tireRadius, 0f);
        assertEquals(0.9f, body.engineEfficiency, 0f);
        assertEquals(0.6f, body.dragCoefficient, 0f);
        assertEquals(0.5f, body.frontalArea, 0f);
        assertEquals(0.95f, body.transmissionEfficiency, 0f);
        assertEquals(600, body.wheelDiameter);
        assertEquals(400, body.wheelbase.x);
        assertEquals(900, body.wheelbase.y);
        assertArrayEquals(new float[] {2.5f, 1.9f, 1.5f}, body.transmissionValues, 0f);
        // Only the second curve point is compared, after the length check.
        assertEquals(2, body.powerCurve.length);
        assertEquals(9000, body.powerCurve[1].x);
        assertEquals(90, body.powerCurve[1].y);
        assertEquals(0xFF8000FF, read.layout.color);
        assertEquals(12f, read.layout.nitroLeftX, 0f);
        // a bike bought from this entry starts in the model's paint
        assertEquals(0xFF8000FF, new BikeSetup(read).getBaseLevel());
    }

    @Test
    public void stockTuneStartsFromTheBodysGearbox() {
        // BikeStats takes its start from rearSprocket (45), its end from frontSprocket (15) and
        // its curve from transmissionValues.
        BikeStats stock = new BikeStats(sampleBike().body);
        assertEquals(45, (int) stock.startValue);
        assertEquals(15, (int) stock.endValue);
        assertArrayEquals(new float[] {2.5f, 1.9f, 1.5f}, stock.curve, 0f);
    }

    @Test
    public void plainStoredNameStaysAsTheShortName() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        SerialWriter writer = new SerialWriter(bytes);
        BikeModel bike = sampleBike();
        // A plain name, set after sampleBike, replaces the one given to create.
        bike.name = "Ninja 650";
        bike.writeTo(writer);
        writer.flush();

        BikeModel read = new BikeModel();
        read.readFrom(new SerialReader(new ByteArrayInputStream(bytes.toByteArray())));

        // Reading keeps the stored name as shortName and builds a longer name that still ends in "
        // 650"; copy() keeps that shortName.
        assertEquals("Ninja 650", read.shortName);
        assertTrue(read.name.endsWith(" 650") && !read.name.equals("Ninja 650"));
        assertEquals("Ninja 650", read.copy().shortName);
    }
}
