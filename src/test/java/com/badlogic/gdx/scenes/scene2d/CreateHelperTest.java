package com.badlogic.gdx.scenes.scene2d;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Layout maths of CreateHelper. */
public class CreateHelperTest {

	private static Actor actor(float width, float height) {
		Actor actor = new Actor();
		actor.setSize(width, height);
		return actor;
	}

	/** A row is centered in the available width, one space apart, each actor centered on y. */
	@Test
	public void rowIsCenteredInTheAvailableWidth() {
		Actor a = actor(30, 20), b = actor(40, 40), c = actor(50, 60);
		assertEquals(140, CreateHelper.layoutRowCentered(10, 100, 10, 200, a, b, c), 0);
		assertEquals(40, a.getX(), 0);
		assertEquals(80, b.getX(), 0);
		assertEquals(130, c.getX(), 0);
		assertEquals(90, a.getY(), 0);
		assertEquals(70, c.getY(), 0);
		// a negative available width starts the row at x
		CreateHelper.layoutRowCentered(10, 100, 10, -1, a, b, c);
		assertEquals(10, a.getX(), 0);
	}

	/** A column stacks upward from the start y, each actor at x. */
	@Test
	public void columnStacksUpFromTheStart() {
		Actor a = actor(30, 20), b = actor(40, 40);
		assertEquals(65, CreateHelper.layoutColumnRight(7, 3, 5, -1, a, b), 0);
		assertEquals(7, b.getX(), 0);
		assertEquals(3, a.getY(), 0);
		assertEquals(28, b.getY(), 0);
		assertEquals(40, CreateHelper.maxWidthInt(a, b));
		assertEquals(40, CreateHelper.maxHeight(a, b), 0);
		assertEquals(75, CreateHelper.sumWidthWithGap(5, a, b));
	}

	/** Alignment places the source inside, or outside, the target box. */
	@Test
	public void alignmentAgainstATarget() {
		Actor target = actor(200, 80);
		target.setPosition(100, 50);
		Actor src = actor(40, 20);
		CreateHelper.alignRelative(src, target, CreateHelper.Align.CENTER);
		assertEquals(180, src.getX(), 0);
		assertEquals(80, src.getY(), 0);
		CreateHelper.alignToOffset(src, target, CreateHelper.Align.OUTSIDE_CENTER_TOP, 5, -3);
		assertEquals(185, src.getX(), 0);
		assertEquals(127, src.getY(), 0);
	}
}
