/*
 * Round icon button with a name tag underneath and an optional star at its top-right corner. The
 * constructor sets the icon and sizes the tag to fit the name. While the star is visible, act
 * pulses it about every three seconds.
 */
package com.telrilin.bikes.ui.components.raceselection;

import cm.common.gdx.api.assets.RegionDescriptor;
import cm.common.gdx.builder.AssetImageBindable;
import cm.common.gdx.builder.ActorFactory;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;

public final class ModeBadge extends Group {

	private CImage pinImage = ActorFactory.create(this, Region.race_selection.pin_button).copyDimension().done();
	private CImage highlight = ActorFactory.create(this).align(pinImage, CreateHelper.Align.CENTER).done();
	private CImage nameBackground = ActorFactory.create(this, Region.race_selection.mode_name_bg_PATCH)
			.align(pinImage, CreateHelper.Align.OUTSIDE_CENTER_BOTTOM).done();
	private Label nameLabel = (Label) ActorFactory.create(this, Fonts.nulshock_18).align(nameBackground, CreateHelper.Align.CENTER).done();
	private CImage starImage = ActorFactory.create(this, Region.controls.challenge_star)
			.align(pinImage, CreateHelper.Align.TOP_RIGHT, 10, 10)
			.hide().untouchable().done();

	public ModeBadge(RegionDescriptor image, String name) {
		// The given region goes into the centred highlight image, which is drawn over the fixed
		// pin background.
		ActorHelper.setImage(image, new AssetImageBindable[] {highlight});
		// With transform enabled, any scale applied to the badge also affects how its children are
		// drawn.
		setTransform(true);
		nameLabel.setText(name);
		// The tag is 15 units wider than the text; for example, text 100 wide gives a tag 115
		// wide.
		nameBackground.setWidth(nameLabel.getWidth() + 15F);
	}

	public final void setStarVisible(boolean t) {
		ActorHelper.setVisible(t, starImage);
	}

	/**
	 * Seconds since the last pulse. It only advances while the star is visible, so hiding the star
	 * pauses the count instead of resetting it.
	 */
	private float elapsedTime;

	@Override
	public final void act(float delta) {
		super.act(delta);
		if (starImage.isVisible()) {
			elapsedTime += delta;
			// The pulse fires once the accumulated delta passes 3 seconds, which is about 181
			// frames at 60 frames per second.
			if (elapsedTime > 3F) {
				final CImage chAnim = starImage;
				// pulse the star every few seconds
				final SequenceAction chAnim0 = Actions.sequence(Actions.scaleTo(1.15F, 1.15F, 0.1F),
						Actions.scaleTo(1.0F, 1.0F, 0.14F));
				final SequenceAction chAnim1 = Actions.action(SequenceAction.class);
				chAnim1.addAction(chAnim0);
				chAnim.addAction(chAnim1);
				// Resetting to zero drops any overshoot past 3 seconds, so pulses come slightly
				// more than 3 seconds apart.
				elapsedTime = 0;
			}
		}
	}

}
