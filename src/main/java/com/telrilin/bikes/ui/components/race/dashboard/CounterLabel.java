/*
 * Reuses the RPM bar as a counter: accept stores an integer and prints it in the bottom-right
 * label, and each frame the bar's windows are laid out for that stored value instead of the
 * physics gear, while the RPM fill stays where bindModel put it.
 */
package com.telrilin.bikes.ui.components.race.dashboard;

import cm.common.gdx.builder.ActorFactory;
import cm.common.util.array.IndexConsumer;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.telrilin.bikes.gen.Fonts;

public class CounterLabel extends RpmBar implements IndexConsumer {
	private int value;
	CCell frame;
	CLabel label;

	public CounterLabel() {
		frame = ActorFactory.build(this, new CCell()).copySize(background).color(255).alpha(.6f).get();
		label = ActorFactory.label(this, Fonts.nulshock_24).align(background, CreateHelper.Align.BOTTOM_RIGHT, -10, 10).get();
		setScale(.4f);
		
		ActorHelper.setSizeAs(frame, this);
	}

	@Override
	protected final void updateFromPhysics() {
		updateSegments(value);
	}
	
	@Override
	public final void accept(int value) {
		this.value = value;
		label.setText(value);
	}
}
