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
 * Click listener (also called SimpleClickListener) whose a() runs on each click, with static
 * helpers that wire clicks on groups of actors.
 */
public abstract class f extends ClickListener {

	/**
	 * Called on each click.
	 */
	public abstract void a();

	@Override
	public void clicked(InputEvent event, float x, float y) {
		a();
	}

	/**
	 * A click hides the popup.
	 */
	public static f a(final Popup popup) {
		return new f() {
			@Override
			public void a() {
				popup.hide();
			}
		};
	}

	/**
	 * A click opens a new popup of the given type.
	 */
	public static void a(final Class<? extends Popup> type, Actor... actors) {
		a(new f() {
			@Override
			public void a() {
				try {
					GameApp.getService(ScreenApi.class).showPopup(type.getDeclaredConstructor().newInstance());
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
			}
		}, actors);
	}

	public static void a(EventListener listener, Actor... actors) {
		for (Actor actor : actors)
			actor.addListener(listener);
	}

	/**
	 * A click switches the selection of the actor.
	 */
	public static <T extends Actor & Selectable> void a(final T item) {
		item.addListener(new f() {
			@Override
			public void a() {
				item.setSelected(!item.isSelected());
			}
		});
	}

	/**
	 * A click selects the clicked actor and deselects the others.
	 */
	public static <T extends Actor & Selectable> void a(final T... items) {
		for (final T item : items) {
			item.addListener(new f() {
				@Override
				public void a() {
					Selectable.Selectables.selectOnly(item, items);
				}
			});
		}
	}

	/**
	 * Selects the first actor.
	 */
	public static <T extends Selectable> void b(T... items) {
		Selectable.Selectables.selectIndex(0, items);
	}

	/**
	 * A click passes the model of the clicked view to the callback.
	 */
	public static <M, T extends Actor & ModelHolder<M>> void a(final Callbacks.Callback<M> callback, T... views) {
		for (final T view : views) {
			view.addListener(new f() {
				@Override
				public void a() {
					callback.call(view.getModel());
				}
			});
		}
	}

	/**
	 * A click passes the clicked actor to the callback.
	 */
	public static <T extends Actor> void b(final Callbacks.Callback<T> callback, T... actors) {
		for (final T actor : actors) {
			actor.addListener(new f() {
				@Override
				public void a() {
					callback.call(actor);
				}
			});
		}
	}

	/**
	 * Same as b.
	 */
	public static <T extends Actor> void c(Callbacks.Callback<T> callback, T... actors) {
		b(callback, actors);
	}

	/**
	 * Same as b.
	 */
	public static <T extends Actor> void d(Callbacks.Callback<T> callback, T... actors) {
		b(callback, actors);
	}

	/**
	 * A click shows the previous page of the list.
	 */
	public static f b(final ItemsList<?> list) {
		return new f() {
			@Override
			public void a() {
				list.setPage(list.getPage() - 2);
			}
		};
	}

	/**
	 * A click shows the next page of the list.
	 */
	public static f c(final ItemsList<?> list) {
		return new f() {
			@Override
			public void a() {
				list.setPage(list.getPage());
			}
		};
	}
}
