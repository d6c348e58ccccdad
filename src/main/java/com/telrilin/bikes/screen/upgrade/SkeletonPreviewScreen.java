/*
 * Previews a Spine skeleton that the caller passes in the screen params under SKELETON_DATA_KEY.
 * Each show() removes the previous skeleton actor and animation buttons, then builds a new
 * SkeletonActor and adds one button per animation in the data. Clicking a button queues that
 * animation using the loop checkbox's state. The loop checkbox replays the current animation with
 * the new loop flag, the debug checkbox sets the actor's flip, and the slider sets the time scale
 * and the label text. The listeners use skeleton, so they rely on show() having run first.
 */
package com.telrilin.bikes.screen.upgrade;

import cm.common.gdx.api.screen.BaseScreen;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.api.style.StyleFactory;
import cm.common.gdx.builder.ActorFactory;
import cm.common.util.Callbacks.Callback;
import cm.common.util.MathUtils;
import cm.common.util.Selectable.Selectables;

import com.badlogic.gdx.scenes.scene2d.CreateHelper.Align;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.telrilin.bikes.skeleton.SkeletonActor;
import com.telrilin.bikes.ui.components.editor.CheckBoxField;

public final class SkeletonPreviewScreen extends BaseScreen {
	public static final String SKELETON_DATA_KEY = "SKELETON_DATA";

	private Skin skin = GameApp.getService(StyleFactory.class).getSkin();
	private CheckBoxField loopCheckBox = ActorFactory.bind(this, new CheckBoxField("loop"))
		.align(Align.CENTER_RIGHT, -120, 0).build();
	private CheckBoxField debugCheckBox = ActorFactory.bind(this, new CheckBoxField("debug"))
		.align(loopCheckBox, Align.OUTSIDE_BOTTOM_LEFT, 0, -20).build();
	
	private Label timeScaleLabel = ActorFactory.bind(this, new Label("time scale: ", skin))
			.align(debugCheckBox, Align.OUTSIDE_BOTTOM_LEFT, 0, -20).build();
	private String selectedAnimation;
	/**
	 * The range is 0.1 to 3 with step 0.2. Every value set here goes both to the skeleton's time
	 * scale and to the label, clamped to the range and shown with one decimal; for example, 1
	 * shows as "time scale: 1.0".
	 */
	private Slider timeScaleSlider = ActorFactory.bind(this, new Slider(0.1f, 3f, 0.2f, false, skin) {
		@Override
		public boolean setValue(float value) {
			boolean changed = super.setValue(value);
			skeleton.setTimeScale(value);
			String text = String.format("%s %.1f", "time scale:", MathUtils.clampFloatRange(value, timeScaleSlider.getMinValue(), timeScaleSlider.getMaxValue()));
			timeScaleLabel.setText(text);
			return changed;
		}

	}).align(timeScaleLabel, Align.OUTSIDE_BOTTOM_LEFT).build();

	private SkeletonActor skeleton;
	private final com.badlogic.gdx.utils.Array<TextButton> animationButtons = new com.badlogic.gdx.utils.Array<TextButton>();

	{ // create animation toggles

		// Both checkboxes are made toggles, so each click flips isSelected, which the change
		// listeners read.
		Selectables.toggle(loopCheckBox);
		Selectables.toggle(debugCheckBox);
		loopCheckBox.setChangeListener(new Callback<CheckBoxField>() {
			@Override
			public void call(CheckBoxField value) {
				// Re-queues the animation that is playing now, so changing loop takes effect
				// without choosing an animation again.
				playAnimation(skeleton.getAnimationName(), value.isSelected());
			}
		});
		debugCheckBox.setChangeListener(new Callback<CheckBoxField>() {
			@Override
			public void call(CheckBoxField value) {
				skeleton.setFlipped(value.isSelected());
			}
		});
	}

	@Override
	public void show() {
		super.show();
		// Removes the actors from the last show() so that repeated shows do not stack skeletons or
		// button columns.
		rootGroup.removeActor(skeleton);
		for (int i = 0; i < animationButtons.size; i++) {
			rootGroup.removeActor(animationButtons.get(i));
		}
		animationButtons.clear();

		com.esotericsoftware.spine.SkeletonData bd = (com.esotericsoftware.spine.SkeletonData) params.getParamA(SKELETON_DATA_KEY);
		skeleton = ActorFactory.bind(this, new SkeletonActor(bd))
				.align(Align.CENTER).build();
		// The new actor takes its flip from the checkbox, so the checkbox state carries over
		// between shows.
		skeleton.setFlipped(debugCheckBox.isSelected());
		skeleton.setPosition(300, 30);
		// This must come after skeleton is assigned, because the slider's setValue override writes
		// to skeleton; it resets the speed to 1 on each show.
		timeScaleSlider.setValue(1.f);
		com.badlogic.gdx.utils.Array<com.esotericsoftware.spine.Animation> animations = bd.getAnimations();
		for (int i = 0; i < animations.size; i++) {
			final TextButton button = new TextButton(animations.get(i).getName(), GameApp.getService(StyleFactory.class).getSkin());
			button.setSize(100, 30);
			button.addListener(new com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener() {
				@Override
				public void onClick() {
					selectedAnimation = button.getText().toString();
					playAnimation(button.getText().toString(), loopCheckBox.isSelected());
				}
			});
			// Buttons form a column at x 900, 40 units apart: index 0 at y 40, index 1 at y 80,
			// and so on.
			ActorFactory.bind(this, button).position(900, i * 40 + 40).build();
			animationButtons.add(button);
		}
		// Starts on the first animation with setAnimation, so the data must contain at least one
		// animation for get(0) to succeed.
		skeleton.setAnimation(animations.get(0).getName(), loopCheckBox.isSelected());

	}

	/**
	 * Uses addAnimation with 0.2 instead of the setAnimation used in show().
	 */
	private void playAnimation(String animationId, boolean loop) {
		skeleton.addAnimation(animationId, loop, 0.2f);
	}

}
