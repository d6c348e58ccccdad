package com.badlogic.gdx.scenes.scene2d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/** The rules of ActorHelper. */
public class ActorHelperTest {

	/** Visibility goes to every actor; alpha changes only the alpha channel. */
	@Test
	public void visibilityAndAlphaApplyToEveryActor() {
		Actor a = new Actor(), b = new Actor();
		b.getColor().r = 0.2f;
		ActorHelper.setVisible(false, a, b);
		assertFalse(a.isVisible());
		assertFalse(b.isVisible());
		ActorHelper.setVisible(true, a, b);
		assertTrue(a.isVisible() && b.isVisible());
		ActorHelper.setAlpha(0.4f, a, b);
		assertEquals(0.4f, a.getColor().a, 0);
		assertEquals(0.4f, b.getColor().a, 0);
		assertEquals(0.2f, b.getColor().r, 0);
		ActorHelper.hide(new Actor[] { a, b });
		assertFalse(a.isVisible() || b.isVisible());
	}

	/** Two actors: the first takes the second's size; a group first: the others are added. */
	@Test
	public void sizeGroupAndRemoveRules() {
		Actor to = new Actor(), from = new Actor();
		from.setSize(30, 40);
		ActorHelper.setSizeAs(to, from);
		assertEquals(30, to.getWidth(), 0);
		assertEquals(40, to.getHeight(), 0);

		Group group = new Group();
		ActorHelper.addActors(group, to, from);
		assertSame(group, to.getParent());
		assertSame(group, from.getParent());
		ActorHelper.remove(to, from);
		assertEquals(0, group.getChildren().size);
		ActorHelper.remove((Actor[]) null);

		// An actor and an array: the array's actors take its size; a plain list is still hidden.
		Actor cell = new Actor();
		ActorHelper.copySizeTo(from, new Actor[] { cell });
		assertEquals(30, cell.getWidth(), 0);
		assertEquals(40, cell.getHeight(), 0);
		ActorHelper.hide(from, to, cell);
		assertFalse(from.isVisible() || to.isVisible() || cell.isVisible());
	}

	/** An image takes its drawable's minimum size; clearing the drawable keeps the size. */
	@Test
	public void imageTakesTheDrawableSize() {
		Image image = new Image();
		Drawable drawable = new BaseDrawable();
		drawable.setMinWidth(12);
		drawable.setMinHeight(7);
		ActorHelper.setDrawableAndSize(image, drawable);
		assertSame(drawable, image.getDrawable());
		assertEquals(12, image.getWidth(), 0);
		assertEquals(7, image.getHeight(), 0);
		ActorHelper.setDrawableAndSize(image, (Drawable) null);
		assertNull(image.getDrawable());
		assertEquals(12, image.getWidth(), 0);
	}

	/** Positions are set or moved as given, setOrigin sets the origin; getStageX and getStageY read the stage position through the parents. */
	@Test
	public void positionsAndStageCoordinates() {
		Group group = new Group();
		group.setPosition(10, 20);
		Actor a = new Actor(), b = new Actor();
		group.addActor(a);
		ActorHelper.setPosition(3, 4, a, b);
		assertEquals(3, b.getX(), 0);
		assertEquals(4, b.getY(), 0);
		ActorHelper.moveBy(a, 1f, 2f);
		assertEquals(4, a.getX(), 0);
		assertEquals(6, a.getY(), 0);
		// setOrigin sets the pivot (a bike frame's rear wheel) and leaves the position, so a rebind does not drift
		ActorHelper.setOrigin(a, 5, 7);
		ActorHelper.setOrigin(a, 5, 7);
		assertEquals(5, a.getOriginX(), 0);
		assertEquals(7, a.getOriginY(), 0);
		assertEquals(4, a.getX(), 0);
		assertEquals(14, ActorHelper.getStageX(a), 0);
		assertEquals(26, ActorHelper.getStageY(a), 0);
	}
}
