package com.badlogic.gdx.scenes.scene2d.components.color;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.AfterClass;
import org.junit.Test;

import com.badlogic.gdx.TestGdx;

import com.badlogic.gdx.scenes.scene2d.Actor;

/** The hue strip places its knob at the colour's hue and passes the colour on. */
public class HuePickerTest {

	@AfterClass
	public static void clearGdx() {
		TestGdx.reset();
	}

	@BeforeClass
	public static void gdx() {
		TestGdx.init();
	}

	/** Hue 1/3 (pure green, RGBA8888 like the pixmap) on a 300-wide strip centres the knob at x 100. */
	@Test
	public void knobGoesToTheHueFraction() {
		HuePicker picker = new HuePicker();
		picker.setSize(300, 30);
		Actor knob = new Actor();
		knob.setSize(10, 10);
		picker.setKnob(knob);
		final int[] passed = new int[2];
		picker.setTarget(new ColorTarget() {
			@Override
			public void setColor(int argb) {
				passed[0] = argb;
			}

			@Override
			public void setSquareSize(int argb) {
				passed[1] = argb;
			}
		});
		picker.setSquareSize(0x00FF00FF);
		assertEquals(95, knob.getX(), 0.01f);
		assertEquals(10, knob.getY(), 0.01f);
		assertEquals(0x00FF00FF, passed[1]);
		// without a pixmap the picked colour is -1
		assertEquals(-1, passed[0]);
	}
}
