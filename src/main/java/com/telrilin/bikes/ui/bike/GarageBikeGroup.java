/*
 * Builds a bike from a BikeSetup out of a frame, two rotating wheels, two nitro effects and a
 * rider skeleton, and places each part from the model's layout. bindModel must run before anything
 * touches riderSkeleton, and each rebind replaces the skeleton. Rotating the group reports the
 * angle to an optional listener, which BikeView uses for its shadow. After initDragListeners the
 * wheels and nitro effects can be dragged, and each drop sends the new positions to whichever
 * callbacks are set.
 */
package com.telrilin.bikes.ui.bike;

import cm.common.gdx.api.assets.AssetApi;
import cm.common.util.Callbacks;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;

import com.badlogic.gdx.scenes.events.ActorMoveEventListener;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModel2Group;
import com.telrilin.bikes.api.BikeApi;
import com.telrilin.bikes.logic.bikedata.BikeSetup;
import com.telrilin.bikes.skeleton.RiderSkeletonActor;
import com.telrilin.bikes.skeleton.SkeletonLoader.SkeletonParameter;
import com.telrilin.bikes.ui.components.AnimationEffectComponent;
import com.esotericsoftware.spine.SkeletonData;

/** group with all bike images in it */
public final class GarageBikeGroup extends LinkModel2Group {

	/**
	 * Null until the first bindModel, and replaced rather than reused on every rebind.
	 */
	public RiderSkeletonActor riderSkeleton;

	public RotatingImage rearWheel = ActorFactory.addActor(this, new RotatingImage()).build();
	public RotatingImage frontWheel = ActorFactory.addActor(this, new RotatingImage()).build();
	
	public BikeLogoGroup frame = ActorFactory.addActor(this, new BikeLogoGroup()).pack().build();
	public AnimationEffectComponent nitroLeft = ActorFactory.addActor(this, new AnimationEffectComponent(AnimationEffectComponent.AnimationType.NITRO)).build();
	public AnimationEffectComponent nitroRight = ActorFactory.addActor(this, new AnimationEffectComponent(AnimationEffectComponent.AnimationType.NITRO)).build();
	
	/**
	 * Optional; when set, setRotation calls it with each new angle.
	 */
	private Callbacks.FloatSetter rotationListener;
	
	public void setRotationListener(Callbacks.FloatSetter rotationListener) {
		this.rotationListener = rotationListener;
	}
	
	{
		setTransform(true);
	}

	/**
	 * The frame must take the bike first, because the group's size and the pivot below depend on
	 * the frame and wheel sizes.
	 */
	public void bindModel(BikeSetup bikeSetup, Boolean front) {
		super.link(bikeSetup, front); 	// sets model1 to bikeSetup
		
		frame.setBike(bikeSetup);
		setSize(frame.getWidth(), frame.getHeight());	// the group takes the bike's size (it was packed while still empty)
		// The wheel x values are scaled by ActorHelper.scaleByWidthRatio, while the nitro
		// positions below are used as given.
		rearWheel.setX(ActorHelper.scaleByWidthRatio(bikeSetup.model.layout.wheelX));
		frontWheel.setX(ActorHelper.scaleByWidthRatio(bikeSetup.model.layout.wheelY));
		
		// nitro effects
		ActorHelper.setPosition(bikeSetup.model.layout.nitroLeftX, bikeSetup.model.layout.nitroLeftY, nitroLeft);
		ActorHelper.setPosition(bikeSetup.model.layout.nitroRightX, bikeSetup.model.layout.nitroRightY, nitroRight);
		ActorHelper.setAlpha(bikeSetup.model.layout.nitroAngle, nitroLeft, nitroRight);
		
		
		// BikeNameId.get gives NINJA_650 for an unknown id, so this lookup and the skeleton name's
		// below always find one.
		BikeApi.BikeNameId nameId = BikeApi.BikeNameId.get(((BikeSetup) model1).model.id);
		 // special textures for wheel
		if (nameId != null) {
			// The wheel textures are swapped only when a name id is found.
			rearWheel.setAsset(nameId.rearWheel);
			frontWheel.setAsset(nameId.frontWheel);
		}
		
	
		// set pivot at the centre of the rear wheel
		ActorHelper.setOrigin(this, rearWheel.getX() + rearWheel.getWidth()/2, rearWheel.getHeight()/2);
		
		// Nitro starts each bind in the same state that stopNitro leaves it in.
		AnimationEffectComponent.allowEmitterCompletion(nitroLeft, nitroRight);
		
		// Removing the previous skeleton first keeps a rebind from leaving two riders in the
		// group.
		removeActor(riderSkeleton);
		

		// build skeleton
		SkeletonParameter parameter = new SkeletonParameter(0.68f);
		// The context flag picks the skeleton: true uses the name id's skeleton as it is, and
		// false adds the "h_" prefix. The flag must be a non-null Boolean, or unboxing fails.
		String skelName = (((Boolean) model2) ? "" : "h_") + BikeApi.BikeNameId.get(bikeSetup.model.id).skeleton;
		SkeletonData skeleton = GameApp.getService(AssetApi.class).loadAsset(skelName, SkeletonData.class, parameter);
		// The skeleton is added hidden; BikeView.showSkeleton is what makes it visible.
		riderSkeleton = ActorFactory.addActor(this, new RiderSkeletonActor(skeleton)).hide().build();
		riderSkeleton.setPosition(bikeSetup.model.layout.dragX, bikeSetup.model.layout.dragY);
		
		// move paint shapes
		riderSkeleton.getArmPaint().setPosition(bikeSetup.model.layout.moveAX, bikeSetup.model.layout.moveAY);
		riderSkeleton.getHipPaint().setPosition(bikeSetup.model.layout.moveBX, bikeSetup.model.layout.moveBY);
		riderSkeleton.getFootPaint().setPosition(bikeSetup.model.layout.moveCX, bikeSetup.model.layout.moveCY);
	}

	
	/**
	 * Super is not called, so the group's own color stays as it was and only the frame changes.
	 */
	public void setColor(float r, float g, float b, float a) {
		frame.setColor(r, g, b, a);	// colorize only bike (leave wheels/effects clear)
	}
	

	/////////////// DRAG & DROP FEATURES ///////////////////

	// Callback for dragging wheels
	private Callbacks.BiCallback<Float , Float> wheelMovedCallback;
	/**
	 * The callback is read at each wheel drop, so setting it after initDragListeners still takes
	 * effect.
	 */
	public void setWheelMovedCallback(Callbacks.BiCallback<Float, Float> wheelMovedCallback) {
		this.wheelMovedCallback = wheelMovedCallback;
	}
	
	private Callbacks.BiCallback<Float, Float> nitroLeftCallback;
	public void setNitroLeftCallback(Callbacks.BiCallback<Float, Float> nitroLeftCallback) {
		this.nitroLeftCallback = nitroLeftCallback;
	}
	
	private Callbacks.BiCallback<Float, Float> nitroRightCallback;
	public void setNitroRightCallback(Callbacks.BiCallback<Float, Float> nitroRightCallback) {
		this.nitroRightCallback = nitroRightCallback;
	}
	
	
	private void setFrameRotation(float v) {
		frame.setRotation(v);
	}
	
	private void setNitroAlpha(float alpha) {
		ActorHelper.setAlpha(alpha, nitroLeft, nitroRight);
	}
	
	private void stopNitro() {
		nitroLeft.allowEmitterCompletion();
		nitroRight.allowEmitterCompletion();
	}
	
	private void startNitro() {
		nitroLeft.resetCompleteEmitters();
		nitroRight.resetCompleteEmitters();
	}
	
	private void playAnimation(int index) {
		riderSkeleton.setPaintAlpha(index);
	}

	/**
	 * Every rotation goes through here, whoever the caller is, which keeps a listener such as
	 * BikeView's shadow in step.
	 */
	@Override
	public void setRotation(float degrees) {
		super.setRotation(degrees);
		if (rotationListener != null) {
			rotationListener.setValue(degrees);
		}
	}
	
	
	
	/** launch all the drag listeners and set appropriate touchables */
	public void initDragListeners() {
		setTouchable(Touchable.disabled);	// disable ability to drag motorbike itself
		
		// Each listener is both attached to its wheel and told which actor to move, and the X
		// strategy limits the wheels to horizontal moves.
		WheelDragListener frontDrag = new WheelDragListener();
		frontDrag.setMoveStrategy(ActorMoveEventListener.MoveStrategy.X);			// set front wheel horizontal drag 
		frontWheel.addListener(frontDrag);
		frontDrag.setActor(frontWheel);
		
		WheelDragListener backDrag = new WheelDragListener();
		backDrag.setMoveStrategy(ActorMoveEventListener.MoveStrategy.X);				// set back wheel horizontal drag 
		rearWheel.addListener(backDrag);
		backDrag.setActor(rearWheel);
		
		// Unlike the wheels, the nitro listeners get no move strategy here.
		NitroDragListener nitroLeftDrag = new NitroDragListener();		// set free drag for nitro
		nitroLeft.addListener(nitroLeftDrag);
		nitroLeftDrag.setActor(nitroLeft);
		
		NitroDragListener nitroRightDrag = new NitroDragListener();
		nitroRight.addListener(nitroRightDrag);
		nitroRightDrag.setActor(nitroRight);
	}
	
	/**************************
	 * DRAG LISTENER SECTION
	 * 
	 * Listeners for actor dragging in scene2d
	 * 
	 * Deliver dragged actor positions on touch up
	 **************************/
	
	/** drag listener for wheels */
	private final class WheelDragListener extends ActorMoveEventListener {
	
		// drop adjusted positions
		@Override
		public void touchUp(InputEvent e, float x, float y, int pointer, int button) {
			super.touchUp(e, x, y, pointer, button);
			if (wheelMovedCallback != null) {
				// Dropping either wheel reports both wheel x positions, rear first.
				wheelMovedCallback.call(rearWheel.getX(), frontWheel.getX());
			}
		};
	}
	
	/** same drag listener for nitro objects */
	private final class NitroDragListener extends ActorMoveEventListener {
		
		@Override
		public void touchUp(InputEvent e, float x, float y, int pointer, int button) {
			super.touchUp(e, x, y, pointer, button);
			// Dropping either nitro reports both nitro positions, each to its own callback and
			// only when that callback is set.
			if (nitroLeftCallback != null) {
				nitroLeftCallback.call(nitroLeft.getX(), nitroLeft.getY());
			}
			if (nitroRightCallback != null) {
				nitroRightCallback.call(nitroRight.getX(), nitroRight.getY());
			}
		}
	}

	@Override
	public void link(Object model, Object context) {
		// The context must be a Boolean, because bindModel uses it to choose the skeleton.
		bindModel((BikeSetup) model, (Boolean) context);		// rebind model
	}

	@Override
	public boolean addListener(EventListener listener) {
		// Each listener is copied onto the current skeleton too, so riderSkeleton must already
		// exist, which means bindModel has run.
		riderSkeleton.addListener(listener);			// make skeleton listen listeners of motorcycle
		return super.addListener(listener);
	}
}
