/*
 * Card for one BikeSetup in a list: a 250 by 210 frame with a grey body, a half-transparent
 * BikeView of the bike, its name at the top and a LevelBadge with its computed level. Linking a
 * BikeSetup fills all three, and selection or a click switches the body to the highlight colour.
 */
package com.telrilin.bikes.ui.components.bikes;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.ui.SelectionLinkModelGroup;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.logic.bikedata.BikeSetup;
import com.telrilin.bikes.ui.bike.BikeView;
import cm.common.gdx.builder.ActorFactory;

public class BikeItem extends SelectionLinkModelGroup {
	private CCell topCell = ActorFactory.create(this, new CCell()).color(0x0000007f).sizeInt(250, 210).pack().build();
	/**
	 * The body is 210 - 30 = 180 high and sits on the frame's bottom edge, which leaves a 30-high
	 * strip at the top where the title label is centred.
	 */
	private CCell bodyCell = ActorFactory.create(this, new CCell()).sizeInt(250, 210 - 30).color(0x888787ff).align(topCell, CreateHelper.Align.CENTER_BOTTOM).build();
	private BikeView bikeImage = ActorFactory.create(this, new BikeView()).align(bodyCell, CreateHelper.Align.CENTER).alpha(0.5f).build();
	private CLabel titleLabel = ActorFactory.create(this, Fonts.nulshock_21).align(topCell, CreateHelper.Align.CENTER_TOP).build();
	private LevelBadge statsPanel = ActorFactory.create(this, new LevelBadge()).align(bodyCell, CreateHelper.Align.TOP_LEFT).build();

	@Override
	public void link(Object o) {
        // Any model other than a BikeSetup throws ClassCastException here.
        showBike((BikeSetup) o);
	}
    private void showBike(BikeSetup model) {
        // The model is stored first, so getModel() returns it for BikeListGroup's level and
        // timestamp lookups.
        super.link(model);
        statsPanel.accept(model.computeLevel());
        titleLabel.setText(model.getName());
        bikeImage.bindModel(model, true);
    }

	public BikeItem() {
		addListener(new SimpleClickListener() {
			@Override
			public void onClick() {
				bodyCell.setColor(0xff8a007f);
			}
		});
	}

	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		bodyCell.setColor(selected ? 0xff8a007f : 0x888787ff);
	}
}
