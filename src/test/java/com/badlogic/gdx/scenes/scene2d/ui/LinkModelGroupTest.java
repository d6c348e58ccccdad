package com.badlogic.gdx.scenes.scene2d.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import cm.common.util.Callbacks;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;

/** Linking and selection of the model groups, and the click wiring of SimpleClickListener. */
public class LinkModelGroupTest {

	static final class Item extends SelectionLinkModelGroup<String> {
		int refreshes;

		@Override
		public void refresh() {
			refreshes++;
		}
	}

	private static void click(Actor actor) {
		for (EventListener listener : actor.getListeners())
			if (listener instanceof ClickListener)
				((ClickListener) listener).clicked(new InputEvent(), 0, 0);
	}

	/** Linking stores the model and refreshes once. */
	@Test
	public void linkStoresTheModelAndRefreshes() {
		Item item = new Item();
		item.link("first");
		assertEquals("first", item.getModel());
		assertEquals(1, item.refreshes);
	}

	/** A click selects only the clicked item of a group, or switches a lone item. */
	@Test
	public void clicksSelectOneItemOrSwitchALoneOne() {
		Item a = new Item(), b = new Item(), lone = new Item();
		SimpleClickListener.selectOnClick(a, b);
		SimpleClickListener.selectFirst(a, b);
		assertTrue(a.isSelected());
		click(b);
		assertFalse(a.isSelected());
		assertTrue(b.isSelected());

		SimpleClickListener.toggleOnClick(lone);
		click(lone);
		assertTrue(lone.isSelected());
		click(lone);
		assertFalse(lone.isSelected());
	}

	/** A click passes the clicked view's model, or the view itself, to the callback. */
	@Test
	public void clicksReportModelsOrViews() {
		Item a = new Item(), b = new Item();
		a.link("a");
		b.link("b");
		final List<Object> got = new ArrayList<Object>();
		Callbacks.Callback<String> models = got::add;
		Callbacks.Callback<Item> views = got::add;
		SimpleClickListener.passModelOnClick(models, a, b);
		SimpleClickListener.passActorOnClick(views, a, b);
		click(b);
		assertEquals("b", got.get(0));
		assertSame(b, got.get(1));
		assertEquals(2, got.size());
	}
}
