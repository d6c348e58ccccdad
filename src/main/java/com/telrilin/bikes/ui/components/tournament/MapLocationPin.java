/*
 * A career-map pin for one MapLocation. It shows the pin image, a state icon, a level badge below,
 * a number label above, and a glitter effect over the icon. refresh places the pin at the model's
 * coordinates, fills in the badge and label, and clears the icon's actions. applyState picks the
 * images and touchability for a MapLocationState; for UNLOCKED it also shows the effect and starts
 * an endless wobble on the icon. Because refresh clears the wobble, applyState belongs after
 * refresh; calling it twice for UNLOCKED without a refresh in between adds a second wobble loop.
 */
package com.telrilin.bikes.ui.components.tournament;

import cm.common.gdx.creation.Create;
import cm.common.util.MathUtils;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ListenerHelper;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.model.career.CareerLocationStage;
import com.telrilin.bikes.ui.components.AnimationEffectComponent;
import com.telrilin.bikes.ui.components.bikes.ModeNameItem;

public class MapLocationPin extends LinkModelGroup<CareerLocationStage.MapLocation> {
	private static final float HOVER_SCALE = 1.1f;

	private CImage pin = Create.image(this, Region.career.pin).copyDimension().build();
	private CLabel label = Create.label(this, Fonts.nulshock_24).align(pin, CreateHelper.Align.OUTSIDE_CENTER_TOP).touchBouncer().hide().build();

	private CImage lockedPin = Create.image(this, Region.career.pin_locked).align(pin, CreateHelper.Align.CENTER, 0, 13).build();
	private ModeNameItem levelBadge = Create.actor(this, new ModeNameItem()).align(pin, CreateHelper.Align.OUTSIDE_CENTER_BOTTOM, 0, -4).build();
	/**
	 * The effect is centered on the state icon and given the same size.
	 */
	public AnimationEffectComponent effect = Create.actor(this, new AnimationEffectComponent(AnimationEffectComponent.AnimationType.DOTS_GLITTER)).align(lockedPin, CreateHelper.Align.CENTER).copySize(lockedPin).build();
	{
		addCaptureListener(ListenerHelper.CAPTURE_LISTENER);
		effect.resetCompleteEmitters();
	}

	@Override
	public void refresh() {
		super.refresh();
		setPosition(model.x, model.y);
		levelBadge.showNumber(model.getLevel());
		// The origin is set to the bottom center, so any scaling or rotation pivots at the pin's
		// base.
		setOrigin(getWidth() / 2, 0);
		label.setText(model.ordinal());
		// The label is re-aligned after setText because its width depends on the text; it sits 5
		// units above the pin.
		CreateHelper.alignToOffset(label, pin, CreateHelper.Align.OUTSIDE_CENTER_TOP, 0.0F, 5.0F);

		// This stops the wobble that applyState started, so a refreshed pin rests until applyState
		// runs again.
		lockedPin.clearActions();
	}

	public final void applyState(CareerLocationStage.MapLocationState state) {
		lockedPin.setImage(state.icon);
		pin.setImage(state == CareerLocationStage.MapLocationState.LOCKED ? Region.career.pin_locked : Region.career.pin);
		// A LOCKED pin ignores touches, while every other state accepts them.
		setTouchable(state == CareerLocationStage.MapLocationState.LOCKED ? Touchable.disabled : Touchable.enabled);
		ActorHelper.setVisible(state == CareerLocationStage.MapLocationState.UNLOCKED, effect);

		// keep the state icon wobbling, starting after a random delay
		if (state == CareerLocationStage.MapLocationState.UNLOCKED) {
			// The icon moves up 1, down 2 and up 1 over 0.4 seconds, a net movement of zero, so
			// repeating it never drifts.
			SequenceAction sequenceAction = Actions.sequence(//
					Actions.moveBy(0.0F, 1.0F, 0.1F), Actions.moveBy(0.0F, -2.0F, 0.2F), Actions.moveBy(0.0F, 1.0F, 0.1F));
			// The random pause follows each wobble; it is picked once per call, so a pin keeps the
			// same rhythm while pins differ from one another.
			float delay = MathUtils.randomFloat();
			SequenceAction delayedSequence = Actions.sequence(sequenceAction, Actions.delay(delay));
			RepeatAction repeat = Actions.action(RepeatAction.class);
			// The loop runs until refresh clears the icon's actions.
			repeat.setCount(RepeatAction.FOREVER);
			repeat.setAction(delayedSequence);
			lockedPin.addAction(repeat);
		}
	}
}
