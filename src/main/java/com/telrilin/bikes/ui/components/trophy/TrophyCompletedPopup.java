package com.telrilin.bikes.ui.components.trophy;

import cm.common.gdx.api.screen.Popup;
import cm.common.gdx.builder.ActorFactory;

import com.badlogic.gdx.scenes.scene2d.k;
import com.badlogic.gdx.scenes.scene2d.utils.f;
import com.telrilin.bikes.model.trophy.Trophy;
import com.telrilin.bikes.ui.components.q.TrophyItem;

/**
 * Tells the player that a trophy is completed: its icon, title and reward. A tap closes it; a tap
 * on the trophy also opens the trophies screen.
 */
public final class TrophyCompletedPopup extends Popup {

	public TrophyCompletedPopup(Trophy trophy) {
		TrophyItem item = ActorFactory.add(this, new TrophyItem(trophy)).build();
		k.a(this, item);
		showDuration = 0.2f;
		hideDuration = 0.2f;
		addListener(f.a(this));
	}
}
