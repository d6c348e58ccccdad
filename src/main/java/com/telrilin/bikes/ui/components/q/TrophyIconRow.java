/*
 * Draws up to five trophy icons in a row, choosing each trophy's icon or iconOff image by whether
 * it is completed.
 */
package com.telrilin.bikes.ui.components.q;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.telrilin.bikes.model.trophy.Trophy;
import cm.common.gdx.builder.ActorFactory;

public final class TrophyIconRow extends LinkModelGroup<Trophy[]> {
	private CCell background = ActorFactory.create(this, new CCell()).sizeInt(600, 110).color(0xFF000020).fill().untouchable().get();
	private CImage trophyIcons[] = ActorFactory.create(this, CImage.class, 5).actors();

	@Override
	public final void link(Trophy[] value) {
		linkTrophies(value);
	}

	public final void linkTrophies(Trophy[] trophies) {
		super.link(trophies);

		// Every icon is hidden first, so slots past trophies.length stay hidden. With three
		// trophies, icons 3 and 4 remain off and are left out of the row layout. trophies may hold
		// at most five entries, one per icon.
		ActorHelper.setVisible(false, trophyIcons);
		for (int i = 0; i < trophies.length; i++) {
			trophyIcons[i].setImage(trophies[i].completed() ? trophies[i].icon : trophies[i].iconOff);
			trophyIcons[i].setVisible(true);
		}
		CreateHelper.layoutRowDefault(CreateHelper.visibleOnly(trophyIcons));
	}
}
