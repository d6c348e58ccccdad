package com.telrilin.bikes.ui.components.trophy;

import cm.common.gdx.builder.ActorFactory;

import com.badlogic.gdx.scenes.scene2d.CGroup;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.telrilin.bikes.model.trophy.Trophy;
import com.telrilin.bikes.ui.components.q.TrophyItem;

/**
 * Tells the player that a trophy is completed: a toast of its icon, title and reward that the
 * message queue shows over whatever screen is up. A tap on it opens the trophies screen.
 */
public final class TrophyCompletedPopup extends CGroup {

	public TrophyCompletedPopup(Trophy trophy) {
		TrophyItem item = ActorFactory.add(this, new TrophyItem(trophy)).build();
		ActorHelper.setSizeAs(this, item);
		// the queue tells its messages apart by name
		setName(item.getName());
	}
}
