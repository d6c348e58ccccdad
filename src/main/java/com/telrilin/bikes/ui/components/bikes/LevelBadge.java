/*
 * Small badge that shows a number centred on the level background image. accept is its
 * IndexConsumer entry point, so BikeItem passes a bike's computed level straight to it.
 */
package com.telrilin.bikes.ui.components.bikes;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.CGroup;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;
import cm.common.gdx.builder.ActorFactory;
import cm.common.util.array.IndexConsumer;

public final class LevelBadge extends CGroup implements IndexConsumer {
    private Image background = (Image) ActorFactory.create(this, Region.controls.level_bg).pack().build();
	private CLabel levelLabel = ActorFactory.create(this, Fonts.nulshock_27).align(background, CreateHelper.Align.CENTER).build();

	@Override
	public void accept(int index) {
        // The text is replaced on every call, and no range is enforced on the number.
        levelLabel.setText(index);
	}
}
