/*
 * Shows an icon and the player's amount of the linked resource type. refresh reads the amount from
 * PlayerApi, writes it as text with negatives shown as "-", sets the small icon, and sizes the
 * group to both actors side by side.
 */
package com.telrilin.bikes.ui.components;

import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.CreateHelper.Align;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.telrilin.bikes.api.PlayerApi;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.model.ResourceValue;

/**
 * Label with an icon and an amount of resources what player has.
 */
public final class ResourceCountLabel extends LinkModelGroup<ResourceValue.ResourceType> {
	private CImage iconImage = ActorFactory.emptyImage(this).build();
	private CLabel countLabel = ActorFactory.label(this, Fonts.nulshock_24).align(iconImage, Align.OUTSIDE_CENTER_RIGHT, 5, 0).build();

	@Override
	public final void refresh() {
		super.refresh();
		// With no model, the label keeps its previous contents.
		if (model != null) {
			int count = GameApp.getService(PlayerApi.class).getResourceValue(model).amount.getValue();
			// For example, -1 shows "-", while 0 shows "0".
			countLabel.setText(count < 0 ? "-" : String.valueOf(count));
			iconImage.setImage(model.iconSmall);
			// Runs before the group size is worked out from the two actors.
			ActorFactory.applyAll(countLabel, iconImage);
			// The width is both widths plus the 5 gap, and the height is the taller of the two.
			// For example, a 30 px icon and 40 px text give 75 wide.
			ActorHelper.setSize(this, CreateHelper.sumTwoWidths(5f, countLabel, iconImage), CreateHelper.maxHeightOfPair((Actor) countLabel, (Actor) iconImage));
		}
	}
}
