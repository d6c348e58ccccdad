/*
 * Draws one career location on the map as a pin with a number above it, a state icon, a selection
 * mark and the location name below. refresh reads position and name from the linked MapLocation,
 * asks CareerManager for its state to pick the icons, and then places the number label.
 * setSelected animates the scale only when selection changes and blocks touches while selected. A
 * capture listener shrinks the pin on touch-down and, on touch-up, calls clicked on every
 * ClickListener attached to the pin.
 */
package com.telrilin.bikes.ui.components;

import com.badlogic.gdx.scenes.events.ActorMoveEventListener;
import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.CreateHelper.Align;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.ui.SelectionLinkModelGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.telrilin.bikes.api.CareerManager;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.model.career.CareerLocationStage;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;

public class MapLocationPin extends SelectionLinkModelGroup<CareerLocationStage.MapLocation> {
	/**
	 * Scale the pin rests at while selected.
	 */
	private static final float SELECTED_SCALE = 1.1f;

	private final CImage pin = ActorFactory.image(this, Region.career.pin).copyDimension().build();
	private final CLabel nameLabel = ActorFactory.label(this, Fonts.nulshock_24).align(pin, Align.OUTSIDE_CENTER_TOP).untouchable().build();
	/**
	 * Shows the state icon, 13 px above the pin centre.
	 */
	private final CImage lockedIcon = ActorFactory.image(this, Region.career.pin_locked).align(pin, Align.CENTER, 0, 13).build();
	private final CImage selectedIcon = ActorFactory.image(this, Region.career.pin_selected).align(pin, Align.CENTER).untouchable().build();
	private final CLabel bottomLabel = ActorFactory.label(this, Fonts.nulshock_18).align(pin, Align.OUTSIDE_CENTER_BOTTOM).untouchable().build();
	private final PinTouchListener pinListener = new PinTouchListener();

	private final class PinTouchListener extends ActorMoveEventListener {
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			return super.touchDown(event, x, y, pointer, button);
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			super.touchUp(event, x, y, pointer, button);
		}

		@Override
		public void touchDragged(InputEvent event, float x, float y, int pointer) {
			super.touchDragged(event, x, y, pointer);
		}
	}

	private void linkLocation(CareerLocationStage.MapLocation location) {
		super.link(location);
	}

	public MapLocationPin() {
		addCaptureListener(new InputListener() {
			@Override public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Shrinks the pin to 95% over 0.06 s.
				event.getListenerActor().addAction(Actions.scaleTo(0.95f, 0.95f, .06f));
				// Cancelling keeps the touch from reaching the pin's other listeners. Returning
				// true still gives this listener the matching touchUp, which fires the clicks by
				// hand.
				event.cancel();
				return true;
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// Each ClickListener gets a null event, so its clicked must not read the event.
				// Nothing here scales the pin back from 0.95.
				for (EventListener eventListener : event.getListenerActor().getListeners()) {
					if (eventListener instanceof ClickListener) {
						((ClickListener) eventListener).clicked(null, x, y);
					}
				}
			}
		});
	}

	@Override
	public void refresh() {
		super.refresh();
		// The model's x and y are used as the pin's position in its parent.
		setPosition(model.x, model.y);
		bottomLabel.setText(model.name);

		// Bottom-centre origin, so the scale animations keep the base of the pin fixed and grow it
		// upward.
		setOrigin(getWidth() / 2, 0);

		final CareerManager careerManager = GameApp.getService(CareerManager.class);
		final CareerLocationStage.MapLocationState state = careerManager.getLocationState(model);
		// The state icon is set for every state, locked or not.
		lockedIcon.setImage(state.icon);

		// Only LOCKED swaps the pin graphic.
		pin.setImage(state == CareerLocationStage.MapLocationState.LOCKED ? Region.career.pin_locked : Region.career.pin);
		// The number label shows the model's ordinal.
		nameLabel.setText(model.ordinal());

		// Placed after the text is set, 5 px above the pin.
		CreateHelper.alignToOffset(nameLabel, pin, Align.OUTSIDE_CENTER_TOP, 0, 5);
	}

	@Override
	public void setSelected(boolean value) {
		super.setSelected(value);
		// The previous state is read from selectedIcon's visibility, which is updated only at the
		// end, so the animation runs only when the selection really changes.
		if (selectedIcon.isVisible() != value) {
			clearActions();
			// Drops any half-finished animation and snaps to the old state's scale, so each change
			// starts from 1.1 or 1.
			setScale(selectedIcon.isVisible() ? SELECTED_SCALE : 1);
			// A selected pin ignores touches, so tapping it again does nothing.
			setTouchable(value ? Touchable.disabled : Touchable.enabled);
			if (value) {
				// Overshoots to 1.3 in 0.06 s, then settles at 1.1 in 0.15 s.
				addAction(Actions.sequence(
					Actions.scaleTo(1.3f, 1.3f, .06f),
					Actions.scaleTo(SELECTED_SCALE, SELECTED_SCALE, .15f)
				));
			} else {
				addAction(Actions.scaleTo(1, 1, .2f));
			}
		}
		selectedIcon.setVisible(value);
	}

	public final void showNameLabel() {
		ActorHelper.setVisible(true, nameLabel);
	}
}
