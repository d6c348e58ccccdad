/*
 * Name plate for one BikeSetup: a 630 by 60 patch with an IconLabel centred on it, offset by 3 on
 * the vertical axis. It shows either the full name or the model's short name, together with the
 * computed level.
 */
package com.telrilin.bikes.ui.components.bikes;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.logic.bikedata.BikeSetup;
import cm.common.gdx.builder.ActorFactory;

public final class BikeNameGroup extends LinkModelGroup {
	private Image background = (Image) ActorFactory.create(this, Region.controls.bike_name_PATCH).sizeInt(630, 60).pack().build();
	private IconLabel nameLabel = ActorFactory.create(this, new IconLabel()).align(background, CreateHelper.Align.CENTER, 0, 3).build();
	private boolean useShortName;

	@Override
    public void link(Object o) {
        showBike((BikeSetup) o);
	}

    /**
     * The flag only controls whether the background patch is visible; the no-argument constructor
     * shows it.
     */
    public BikeNameGroup(boolean isAdding) {
		ActorHelper.setVisible(isAdding, background);
    }

	public BikeNameGroup() {
		this(true);
	}

	public void showBike(BikeSetup model) {
		super.link(model);
		// useShortName is read only here, so enableShortName must be called before showBike to
		// change the text that is shown.
		String name = useShortName ? model.model.shortName : model.getName();
		nameLabel.setTextAndIndex(name, (int) ActorHelper.scaleByMaxRatio(430.0F));
		nameLabel.accept(model.computeLevel());
	}

	public void addClickListener(SimpleClickListener listener) {
		nameLabel.addListener(listener);
	}

	public void enableShortName() {
		useShortName = true;
	}
}
