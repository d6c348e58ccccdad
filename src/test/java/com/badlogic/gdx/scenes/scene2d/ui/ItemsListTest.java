/*
 * Checks how ModelItemList lays out its actors and pages through them, with Gdx set up once for
 * the class by TestGdx and reset after it. The first test fills a vertical list and clears it. The
 * second fills a horizontal list, pages through it with setPage, and reads the page back with
 * getPage. The arrow images follow the scroll position.
 */
package com.badlogic.gdx.scenes.scene2d.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.AfterClass;
import org.junit.Test;

import com.badlogic.gdx.TestGdx;

import com.badlogic.gdx.scenes.scene2d.Actor;

/** Layout and paging of the scrolling item lists. */
public class ItemsListTest {

	@AfterClass
	public static void clearGdx() {
		TestGdx.reset();
	}

	@BeforeClass
	public static void gdx() {
		TestGdx.init();
	}

	private static Actor actor(float width, float height) {
		Actor actor = new Actor();
		actor.setSize(width, height);
		return actor;
	}

	/** A column starts at the top of the content, offset apart. */
	@Test
	public void columnStartsAtTheTop() {
		ModelItemList list = new ModelItemList();
		list.setSize(100, 50);
		list.setOffset(5);
		Actor a = actor(80, 20), b = actor(60, 30);
		list.addItems(a, b);
		// The column's height is 20 + 5 + 30 = 55, so a sits at 55 - 20 = 35, and b sits 5 below
		// it at 35 - 5 - 30 = 0.
		assertEquals(35, a.getY(), 0);
		assertEquals(0, b.getY(), 0);
		assertEquals(2, list.getItems().size());
		list.clearListItems();
		assertTrue(list.getItems().isEmpty());
	}

	/** Pages are the list's width; the end of the content counts as the last page. */
	@Test
	public void pagesAndArrowsFollowTheScroll() {
		ModelItemList list = new ModelItemList();
		// Five 50-wide actors on a 100-wide list make two actors a page.
		list.setHorisontalMode(true);
		list.setSize(100, 40);
		for (int i = 0; i < 5; i++)
			list.addItems(actor(50, 40));
		Image lower = new Image(), higher = new Image();
		list.setArrows(3, 0, lower, higher);
		// The lower arrow is placed 3 to the left of the list's left edge.
		assertEquals(-3, lower.getX(), 0);

		// getPage counts from 1 and setPage counts from 0, so setPage(1) reads back as page 2.
		assertEquals(1, list.getPage());
		list.setPage(1);
		assertEquals(2, list.getPage());
		list.setPage(2);
		assertEquals(3, list.getPage());
		// Page index 2 would scroll to 200, but the scroll stops at 150, the end of the content,
		// and getPage reports that end as page 3.
		assertEquals(150, list.getScrollPane().getScrollX(), 0);

		list.setPageScroll(true);
		list.act(0);
		// After an act with page scrolling on, the list stays on its last page, so only the arrow
		// toward lower pages shows.
		assertEquals(3, list.getPage());
		assertTrue(lower.isVisible());
		assertFalse(higher.isVisible());
	}
}
