package com.badlogic.gdx.scenes.scene2d.utils;

import cm.common.gdx.api.screen.Popup;
import cm.common.gdx.api.screen.ScreenApi;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.util.Callbacks;
import cm.common.util.Selectable;
import cm.common.util.callback.ModelHolder;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ItemsList;

/**
 * Click listener whose onClick() runs on each click, with static
 * helpers that wire clicks on groups of actors.
 */
public abstract class SimpleClickListener extends ClickListener {

	/**
	 * Called on each click.
	 */
	public abstract void onClick();

	@Override
	public void clicked(InputEvent event, float x, float y) {
		onClick();
	}

	/**
	 * A click hides the popup.
	 */
	public static SimpleClickListener hidePopupListener(final Popup popup) {
		return new SimpleClickListener() {
			@Override
			public void onClick() {
				popup.hide();
			}
		};
	}

	/**
	 * A click opens a new popup of the given type.
	 */
	public static void showPopupOnClick(final Class<? extends Popup> type, Actor... actors) {
		addListenerToAll(new SimpleClickListener() {
			@Override
			public void onClick() {
				try {
					GameApp.getService(ScreenApi.class).showPopup(type.getDeclaredConstructor().newInstance());
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
			}
		}, actors);
	}

	public static void addListenerToAll(EventListener listener, Actor... actors) {
		for (Actor actor : actors)
			actor.addListener(listener);
	}

	/**
	 * A click switches the selection of the actor.
	 */
	public static <T extends Actor & Selectable> void toggleOnClick(final T item) {
		item.addListener(new SimpleClickListener() {
			@Override
			public void onClick() {
				item.setSelected(!item.isSelected());
			}
		});
	}

	/**
	 * A click selects the clicked actor and deselects the others.
	 */
	public static <T extends Actor & Selectable> void selectOnClick(final T... items) {
		for (final T item : items) {
			item.addListener(new SimpleClickListener() {
				@Override
				public void onClick() {
					Selectable.Selectables.selectOnly(item, items);
				}
			});
		}
	}

	/**
	 * Selects the first actor.
	 */
	public static <T extends Selectable> void selectFirst(T... items) {
		Selectable.Selectables.selectIndex(0, items);
	}

	/**
	 * A click passes the model of the clicked view to the callback.
	 */
	public static <M, T extends Actor & ModelHolder<M>> void passModelOnClick(final Callbacks.Callback<M> callback, T... views) {
		for (final T view : views) {
			view.addListener(new SimpleClickListener() {
				@Override
				public void onClick() {
					callback.call(view.getModel());
				}
			});
		}
	}

	/**
	 * A click passes the clicked actor to the callback.
	 */
	public static <T extends Actor> void passActorOnClick(final Callbacks.Callback<T> callback, T... actors) {
		for (final T actor : actors) {
			actor.addListener(new SimpleClickListener() {
				@Override
				public void onClick() {
					callback.call(actor);
				}
			});
		}
	}

	/**
	 * A click shows the previous page of the list.
	 */
	public static SimpleClickListener previousPageListener(final ItemsList<?> list) {
		return new SimpleClickListener() {
			@Override
			public void onClick() {
				list.setPage(list.getPage() - 2);
			}
		};
	}

	/**
	 * A click shows the next page of the list.
	 */
	public static SimpleClickListener nextPageListener(final ItemsList<?> list) {
		return new SimpleClickListener() {
			@Override
			public void onClick() {
				list.setPage(list.getPage());
			}
		};
	}
}
