/*
 * Selectable tile for one GameMode: a mode image over a pin, with the mode's name on a tag below.
 * link fills the tile from the mode. A press shrinks the tile, and a release over it calls its
 * click listeners directly. setSelected swaps in the selected pin and animates the tile's scale
 * around a bottom-centre origin set at the end of link.
 */
package com.telrilin.bikes.ui.components.raceselection;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.SelectionLinkModelGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.model.race.GameMode;
import com.telrilin.bikes.effects.ButtonClickListener;
import cm.common.gdx.builder.ActorFactory;

public class ModeTile extends SelectionLinkModelGroup {

	/**
	 * Resting scale of a selected tile. An unselected tile rests at 1.
	 */
	private static final float SELECTED_SCALE = 1.15F;
	/**
	 * Invisible 84 by 84 cell that anchors the pins, the mode image and the name tag.
	 */
	private CCell tileCell = ActorFactory.create(this, new CCell()).sizeInt(84, 84).rgba(255, 5, 15, 100).hide().copyDimension().done();
	private CImage nameBackground = ActorFactory.create(this, Region.race_selection.mode_name_bg_PATCH)
			.align(tileCell, CreateHelper.Align.OUTSIDE_CENTER_BOTTOM).done();
	private Label nameLabel = (Label) ActorFactory.create(this, Fonts.nulshock_18).align(nameBackground, CreateHelper.Align.CENTER).done();
	private CImage pinImage = ActorFactory.create(this, Region.race_selection.pin).align(tileCell, CreateHelper.Align.CENTER).hide()
			.done();
	private CImage pinSelectedImage = ActorFactory.create(this, Region.race_selection.pin_selected)
			.align(tileCell, CreateHelper.Align.CENTER).hide().done();
	private CImage modeImage = ActorFactory.create(this).align(tileCell, CreateHelper.Align.CENTER).done();

	@Override
	public void link(Object model) {
		GameMode mode = (GameMode) model;
		super.link(mode);

		// The plain pin is shown only for modes that have an image.
		ActorHelper.setVisible(mode.image != null, pinImage);
		modeImage.setImage(mode.image);
		nameLabel.setText(mode.text);
		// The tag is 15 units wider than the label text; for example, a 60-wide name gives a
		// 75-wide tag.
		nameBackground.setWidth(nameLabel.getWidth() + 15F);
		// Career and quick race use the second pin style in both the normal and selected states.
		// Every other mode keeps the default pins.
		switch (mode) {
			case CAREER :
			case QUICK_RACE :
				pinImage.setImage(Region.race_selection.pin_2);
				pinSelectedImage.setImage(Region.race_selection.pin_selected_2);
				break;
			default :
				break;
		}

		// The origin is at the bottom centre, so scaling grows the tile upward from its base.
		setOrigin(getWidth() / 2, 0);
	}

	public ModeTile() {
		addCaptureListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer,
					int button) {
				// Press feedback: the tile shrinks to 0.95 over 0.06 seconds.
				event.getListenerActor().addAction(Actions.scaleTo(0.95F, 0.95F, 0.06F));
				// Cancelling stops the down event from propagating beyond this capture listener.
				// Returning true keeps touchUp coming to this listener.
				event.cancel();
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				// On release over the tile or its name, every ClickListener found is called directly
				// with the release coordinates. A release elsewhere only undoes the press scale.
				if (event.getListenerActor().hit(x, y, true) == null) {
					event.getListenerActor().addAction(Actions.scaleTo(1F, 1F, 0.06F));
					return;
				}
				// Each ClickListener has clicked called with a null event and the release
				// coordinates in the tile's own space.
				for (EventListener listener : event.getListenerActor().getListeners()) {
					if (listener instanceof ClickListener)
						((ClickListener) listener).clicked(null, x, y);
				}

			}
		});
		setTransform(true);
		addCaptureListener(ButtonClickListener.CLICK);
	}

	private void bindMode(GameMode mode) {
		super.link(mode);

		ActorHelper.setVisible(mode.image != null, pinImage);
		modeImage.setImage(mode.image);
		nameLabel.setText(mode.text);
		nameBackground.setWidth(nameLabel.getWidth() + 15F);
		switch (mode) {
			case CAREER :
			case QUICK_RACE :
				pinImage.setImage(Region.race_selection.pin_2);
				pinSelectedImage.setImage(Region.race_selection.pin_selected_2);
				break;
			default :
				break;
		}

		setOrigin(getWidth() / 2, 0);
	}

	@Override
	public void setSelected(boolean isSelected) {
		super.setSelected(isSelected);
		// The animation restarts only when the selection actually changes. Repeated calls with the
		// same state only reapply pin visibility.
		if (pinSelectedImage.isVisible() != isSelected) {
			clearActions();
			// pinSelectedImage still reflects the old state at this point. After clearActions
			// cancels any running scale animation, the tile snaps to the old state's resting scale
			// (1.15 if it was selected, 1 if not) and animates from there.
			setScale(pinSelectedImage.isVisible() ? SELECTED_SCALE : 1);
			// A selected tile ignores touches, so tapping it again does nothing.
			setTouchable(isSelected ? Touchable.disabled : Touchable.enabled);

			if (isSelected) {
				// Selecting overshoots to 1.3 in 0.06 seconds, then settles at 1.15 over 0.15
				// seconds. Deselecting eases back to 1 over 0.2 seconds.
				addAction(Actions.sequence(Actions.scaleTo(1.3F, 1.3F,
						0.06F), Actions.scaleTo(SELECTED_SCALE, SELECTED_SCALE, 0.15F)));
			} else {
				addAction(Actions.scaleTo(1, 1, 0.2F));
			}
		}

		// model is cast to GameMode here, so link must have run first.
		pinImage.setVisible(!isSelected && ((GameMode) model).image != null);
		pinSelectedImage.setVisible(isSelected);
	}

	private void setHighlight(boolean highlight) {
		setTouchable(highlight ? Touchable.disabled : Touchable.enabled);
		ActorHelper.setAlpha(highlight ? 0.7F : 1.0F, modeImage, nameLabel);
	}

}
