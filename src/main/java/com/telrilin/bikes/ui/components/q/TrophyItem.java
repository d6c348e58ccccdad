/*
 * Builds a card for one Trophy: its icon, its title and its reward, laid out left to right over a
 * background whose width is fitted to them. Everything is set once in the constructor from the
 * given model. A click on the card unloads AwardsScreen.
 */
package com.telrilin.bikes.ui.components.q;

import cm.common.gdx.api.screen.ScreenApi;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.model.trophy.Trophy;
import com.telrilin.bikes.screen.AwardsScreen;
import com.telrilin.bikes.ui.components.ResourceValueRow2;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;

public final class TrophyItem extends LinkModelGroup<Trophy> {
	/**
	 * The fields are chained by alignment: icon sits against background, the title right of icon,
	 * and the reward right of the title, so their declaration order must stay.
	 */
	private final CImage background = ActorFactory.create(this, Region.controls.toast_tPATCH).sizeInt(100, 130).untouchable().get();

	/**
	 * icon is created without an image and only gets one from the model in the constructor.
	 */
	private final CImage icon = ActorFactory.create(this).align(background, CreateHelper.Align.CENTER_LEFT, 30, 0).get();
	private final Label titleLabel = (Label) ActorFactory.create(this, Fonts.nulshock_24).color(0xFF8A00FF).align(icon, CreateHelper.Align.OUTSIDE_CENTER_RIGHT, 30, 0).get();
	private final ResourceValueRow2 rewardView = ActorFactory.create(this, new ResourceValueRow2()).align(titleLabel, CreateHelper.Align.OUTSIDE_CENTER_RIGHT, 30, 0).get();

	public TrophyItem(Trophy model) {
		setName(model.text);

		icon.setImage(model.icon);
		titleLabel.setText(model.title);

		rewardView.setResource(model.reward);
		// This must run after the icon, title and reward are set so their widths are current, e.g.
		// 60 + 200 + 80 + ActorHelper.scaleByMaxRatio(120.0F). The int cast drops any fraction.
		background.setSize((int) (icon.getWidth() + rewardView.getWidth() + titleLabel.getWidth() + ActorHelper.scaleByMaxRatio(120.0F)), background.getHeight());

		// When onClick() is called on this listener, AwardsScreen is unloaded through ScreenApi.
		addListener(new SimpleClickListener() {
			@Override
			public final void onClick() {
				GameApp.getService(ScreenApi.class).unloadScreen(AwardsScreen.class);
			}
		});
	}
}
