/*
 * Wraps a garage bike group with a shadow and a smoke effect. Binding a model rebinds the group,
 * sizes this view to match it and hooks the group's rotation, so each tilt moves the shadow
 * sideways. The public start and stop methods drive the group's nitro effects and this view's
 * smoke.
 */
package com.telrilin.bikes.ui.bike;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModel2Group;
import cm.common.util.Callbacks;
import cm.common.gdx.builder.ActorFactory;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.logic.bikedata.BikeSetup;
import com.telrilin.bikes.ui.components.AnimationEffectComponent;

public class BikeView extends LinkModel2Group {
	public GarageBikeGroup bikeGroup = ActorFactory.addActor(this, new GarageBikeGroup()).pack().build();
	public CImage shadow = ActorFactory.addImage(this, Region.garage.bike_shadow).placeBehind(bikeGroup)
		.align(bikeGroup, CreateHelper.Align.CENTER_BOTTOM, 0, -25).build();
	private AnimationEffectComponent smokeEffect = ActorFactory.addActor(this, new AnimationEffectComponent(AnimationEffectComponent.AnimationType.SMOKE)).build();
	
	{
		setTransform(true);
	}
	
	@Override
	public void link(Object model, Object context) {
		bindModel((BikeSetup) model, (Boolean) context);
	}

	/**
	 * The group must be bound first so its width and height are final before this view copies
	 * them.
	 */
	public void bindModel(BikeSetup bikeSetup, Boolean front) {
		super.link(bikeSetup, front); 	// sets model1 to bikeSetup
		bikeGroup.bindModel(bikeSetup, front);
		setSize(bikeGroup.getWidth(), bikeGroup.getHeight());	// the view takes the bike's size (it was packed while still empty)
		
		setRotation(0);
		// Resetting this view's own rotation does not reach the group's rotation listener, so the
		// shadow is realigned here directly.
		updateShadow(0);
		
		
		// smoke effect
		ActorHelper.setPosition(bikeSetup.model.layout.wheelX + bikeGroup.rearWheel.getWidth()/2, 0, smokeEffect);
		// Smoke sits at the layout's raw wheelX plus half the rear wheel width, at height 0, and
		// starts each bind in the same state that stopSmoke leaves it in.
		AnimationEffectComponent.allowEmitterCompletion(smokeEffect);
		// Every later bikeGroup.setRotation call, including those from setTilt, runs this and
		// shifts the shadow.
		bikeGroup.setRotationListener(new Callbacks.FloatSetter() {
			@Override
			public void setValue(float v) {
				updateShadow(v);
			}
		});
		
	}
	
	/**
	 * With a 300-wide group at 30 degrees, sine 0.5 gives an offset of 400 × 0.5 = 200; at 0
	 * degrees the offset is 0.
	 */
	private void updateShadow(float v) {
		// Equals (group width + 100) × MathUtils.sinDeg(v).
		float shadowX = bikeGroup.getWidth()*MathUtils.sinDeg(v) + 100*MathUtils.sinDeg(v);
		ActorHelper.realignAndMoveX(shadow, shadowX);
	}
	
	
	
	@Override
	public void refresh() {
		super.refresh();
		// Before the first bind there is no model, so the group is not refreshed.
		if (model1 != null) {
			bikeGroup.refresh();
		}
	}
	
	@Override
	public void setColor(float r, float g, float b, float a) {
		super.setColor(r, g, b, a);
		// Forwarded so that the bike frame takes the same tint.
		bikeGroup.setColor(r, g, b, a);
	}
	
	@Override
	public Color getColor() {
		// bikeGroup.setColor tints only its frame, so this returns the view's own color, which
		// setColor here updates.
		return super.getColor();
	}
	
	
	public final void hideShadow() {
		ActorHelper.setVisible(false, shadow);
	}
	public final void startNitro() {
		bikeGroup.nitroLeft.resetCompleteEmitters();
		bikeGroup.nitroRight.resetCompleteEmitters();
	}
	public final void stopNitro() {
		bikeGroup.nitroLeft.allowEmitterCompletion();
		bikeGroup.nitroRight.allowEmitterCompletion();
	}
	private void showSkeleton() {
		ActorHelper.setVisible(true, bikeGroup.riderSkeleton);
	}

	private void setTilt(int rotation) {
		bikeGroup.setRotation(rotation);
	}

	private void setFrameTilt(float degrees) {
		bikeGroup.frame.setRotation(degrees);
	}

	public final void startSmoke() {
		smokeEffect.resetCompleteEmitters();
	}

	public final void stopSmoke() {
		smokeEffect.allowEmitterCompletion();
	}
}
