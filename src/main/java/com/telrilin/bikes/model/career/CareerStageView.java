/*
 * Draws one CareerStage as a tappable icon. refresh picks boss or normal background and selection
 * frame, sets the state icon, and shows the reward light and resource icon while a nonzero reward
 * remains on a stage that is not done. For boss stages it also shows the location's boss portrait,
 * the localized boss name and, once the stage is done, a glow. A capture listener shrinks the view
 * on touch and calls clicked on its ClickListeners on release. Selection shows a frame, plays a
 * scale bounce that settles at 1.1, and disables touch while selected.
 */
package com.telrilin.bikes.model.career;

import cm.common.gdx.builder.ActorFactory;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.ui.SelectionLinkModelGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.model.ResourceValue;

public class CareerStageView extends SelectionLinkModelGroup {
	protected CImage background = ActorFactory.image(this, Region.career.stage_bg).copyDimension().done();

	protected CImage selectedFrame = ActorFactory.image(this, Region.career.stage_selected)
			.align(background, CreateHelper.Align.CENTER).hide().done();

	protected CImage rewardLight = ActorFactory.image(this, Region.career.reward_light)
			.align(background, CreateHelper.Align.BOTTOM_RIGHT).hide().done();

	protected CImage resourceIcon = ActorFactory.image(this, ResourceValue.ResourceType.CREDITS.iconSmall)
			.align(rewardLight, CreateHelper.Align.CENTER).hide().done();

	private CLabel levelLabel = ActorFactory.label(this, Fonts.nulshock_18)
			.contentAlign(CreateHelper.CAlign.CENTER).hide().sizeInt(180, 40).done();

	private CImage glow = ActorFactory.image(this, Region.career.green_glow)
			.align(background, CreateHelper.Align.CENTER).hide().done();

	private CImage bossIcon = ActorFactory.image(this, Region.career.boss_ny)
			.align(background, CreateHelper.Align.CENTER).hide().done();

	protected CImage lockIcon = ActorFactory.image(this, Region.career.stage_lock)
			.align(background, CreateHelper.Align.CENTER).done();

	/**
	 * The resting scale of a selected view, reached after the 1.3 pop.
	 */
	private static final float SELECTED_SCALE = 1.1f;

	@Override
	public void link(Object model) {
		// This is an unchecked cast, so a model that is not a CareerStage throws
		// ClassCastException.
		linkStage((CareerStage) model);
	}

	public void linkStage(final CareerStage stage) {
		super.link(stage);
	}

	public CareerStageView() {
		// scale down on press and forward the release to the view's click listeners
		addCaptureListener(new InputListener() {
			@Override
			public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Returning true keeps touchUp coming to this listener. event.stop() halts the
				// event, so ClickListeners do not handle the press themselves and are invoked
				// directly on release.
				event.getListenerActor().addAction(Actions.scaleTo(0.95f, 0.95f, 0.06f));
				event.stop();
				return true;
			}

			@Override
			public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				Actor stageView = event.getListenerActor();
				// Every ClickListener on the view is called on each release. The release position
				// is not checked against the view's bounds.
				for (EventListener listener : stageView.getListeners()) {
					if (listener instanceof ClickListener) {
						((ClickListener) listener).clicked(event, x, y);
					}
				}
			}
		});
	}

	@Override
	public void refresh() {
		super.refresh();
		final boolean isBoss = ((CareerStage) model).isBossStage();
		background.setImage(isBoss ? Region.career.boss_place : Region.career.stage_bg);
		selectedFrame.setImage(isBoss ? Region.career.boss_selected : Region.career.stage_selected);
		lockIcon.setImage(((CareerStage) model).state.icon);
		resourceIcon.setImage(((CareerStage) model).reward.type.iconSmall);
		ActorHelper.setVisible(((CareerStage) model).reward.amount.getValue() != 0
				&& ((CareerStage) model).state != CareerStage.CareerStageState.DONE, resourceIcon, rewardLight);
		if (isBoss) { // boss
			ActorHelper.setVisible(true, levelLabel, glow, bossIcon);
			// The location comes from the thousands of the stage id: stage 1100 shows TOKYO's boss
			// and name.
			CareerLocationStage.MapLocation location = CareerLocationStage.MapLocation.getByStageId(((CareerStage) model).id);
			bossIcon.setImage(location.boss);
			levelLabel.setText(location.bossName);
			CreateHelper.alignToOffset(levelLabel, background, CreateHelper.Align.CENTER_TOP, 0f, -20f);
			ActorHelper.setVisible(((CareerStage) model).state == CareerStage.CareerStageState.DONE, glow);
			// The lock icon sits at the bottom centre, raised by a scaled 25. It is shifted right
			// by a scaled 85 once the stage is done.
			CreateHelper.alignToOffset(lockIcon, background, CreateHelper.Align.CENTER_BOTTOM,
					(((CareerStage) model).state == CareerStage.CareerStageState.DONE ? ActorHelper.scaleByWidthRatio(85f) : 0f), ActorHelper.scaleByHeightRatio(25f));
		} else {
			ActorHelper.setVisible(false, levelLabel, glow, bossIcon);
			// The view can be relinked from a boss stage to a normal one, so the lock icon is
			// re-centred here to undo the boss offset.
			CreateHelper.alignToOffset(lockIcon, background, CreateHelper.Align.CENTER, 0f, 0f);
		}
		// libGDX scales around the origin, so putting it at the centre makes the press and
		// selection animations scale around the middle.
		setOrigin(getWidth() / 2f, getHeight() / 2f);
	}

	@Override
	public void setSelected(final boolean selected) {
		super.setSelected(selected);
		// Must run before the frame's visibility changes, because animateSelection detects a
		// change by comparing the frame's current visibility with the new value.
		animateSelection(selected);
		ActorHelper.setVisible(selected, selectedFrame);
	}

	private void animateSelection(final boolean selected) {
		// Example of selecting: the frame is hidden and selected is true, so running actions stop,
		// scale resets to 1, touch is disabled, and the view pops to 1.3 over 0.06 s, then settles
		// to 1.1 over 0.15 s. Deselecting starts from 1.1, eases to 1 over 0.2 s and re-enables
		// touch. Repeating the same value does nothing.
		if (selectedFrame.isVisible() != selected) {
			clearActions();
			setScale(selectedFrame.isVisible() ? SELECTED_SCALE : 1);
			setTouchable(selected ? Touchable.disabled : Touchable.enabled);
			if (selected) {
				addAction(Actions.sequence(Actions.scaleTo(1.3f, 1.3f, 0.06f),
						Actions.scaleTo(SELECTED_SCALE, SELECTED_SCALE, 0.15f)));
			} else {
				addAction(Actions.scaleTo(1, 1, 0.2f));
			}
		}
	}
}
