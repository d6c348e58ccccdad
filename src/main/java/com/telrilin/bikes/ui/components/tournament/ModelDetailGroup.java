/*
 * Shows a countdown under a translated title in a 200 by 75 box. Linking a Countdown records it as
 * the group's model and passes it to a CountdownTimer for display. link and linkModel take the
 * same path.
 */
package com.telrilin.bikes.ui.components.tournament;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.model.Countdown;
import com.telrilin.bikes.ui.components.CountdownTimer;
import cm.common.gdx.builder.ActorFactory;

public final class ModelDetailGroup extends LinkModelGroup<Countdown> {
	private CCell background = ActorFactory.create(this, new CCell()).sizeInt(200, 75).color(0xFF000020).fill().untouchable().get();
	private CLabel title = ActorFactory.create(this, Fonts.nulshock_18).translated((short) 249).align(background, CreateHelper.Align.CENTER_TOP).get();

	/**
	 * The timer is aligned below title, so it must be declared after title for the field
	 * initializers to see it.
	 */
	private CountdownTimer model = ActorFactory.create(this, new CountdownTimer()).align(title, CreateHelper.Align.OUTSIDE_CENTER_BOTTOM).get();

	@Override
	public final void link(Countdown value) {
		linkModel(value);
	}

	public final void linkModel(Countdown countdown) {
		super.link(countdown);

		model.setTimeLeft(countdown);
	}
}
