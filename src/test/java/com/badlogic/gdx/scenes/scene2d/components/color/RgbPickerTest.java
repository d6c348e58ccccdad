package com.badlogic.gdx.scenes.scene2d.components.color;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.AfterClass;
import org.junit.Test;

import com.badlogic.gdx.TestGdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.GdxNativesLoader;

/** The saturation and value square: its pixels, and the knob for a colour (RGBA8888). */
public class RgbPickerTest {

	@AfterClass
	public static void clearGdx() {
		TestGdx.reset();
	}

	@BeforeClass
	public static void gdx() {
		TestGdx.init();
		GdxNativesLoader.load();
	}

	/** Columns blend from white to the colour; rows darken to black toward the bottom. */
	@Test
	public void squareBlendsFromWhiteToTheColourAndDarkensDownward() {
		RgbPicker picker = new RgbPicker();
		picker.setColor(0xFF0000FF);
		Pixmap pixmap = new Pixmap(16, 16, Pixmap.Format.RGBA8888);
		picker.drawPixmap(pixmap, 8, 8);
		assertEquals(0xFFFFFFFF, pixmap.getPixel(0, 0));
		assertEquals(0xFF0000FF, pixmap.getPixel(8, 0));
		assertEquals(0xFF7F7FFF, pixmap.getPixel(4, 0));
		assertEquals(0x000000FF, pixmap.getPixel(4, 8));
		pixmap.dispose();
	}

	/** Saturation puts the knob's centre across, value puts it up. */
	@Test
	public void knobGoesToSaturationAndValue() {
		RgbPicker picker = new RgbPicker();
		picker.setSize(200, 100);
		Actor knob = new Actor();
		knob.setSize(10, 10);
		picker.setKnob(knob);
		// r 128, g 64, b 0: saturation 1, value 128/255
		picker.setSquareSize(0x804000FF);
		assertEquals(195, knob.getX(), 0.01f);
		assertEquals(100 * 128 / 255f - 5, knob.getY(), 0.01f);
		// r = g = b 64: saturation 0
		picker.setSquareSize(0x404040FF);
		assertEquals(-5, knob.getX(), 0.01f);
	}
}
