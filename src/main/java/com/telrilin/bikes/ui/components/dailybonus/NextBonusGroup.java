/*
 * Shows a 320x60 strip with the reward of the daily bonus the player can claim next, plus an info
 * button that opens DailyBonusPopup. On each call, refresh reads the DailyBonusApi service. If
 * today's bonus is already claimed, it shows the next bonus's reward and caption; otherwise it
 * shows the current bonus's. The click handler makes the same claimed check to choose which bonus
 * the popup highlights and which sentence it shows.
 */
package com.telrilin.bikes.ui.components.dailybonus;

import cm.common.gdx.api.screen.ScreenApi;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;
import com.telrilin.bikes.api.DailyBonusApi;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.screen.popup.DailyBonusPopup;
import com.telrilin.bikes.screen.popup.FramedPopup;
import com.telrilin.bikes.ui.components.MenuButton;
import com.telrilin.bikes.ui.components.MenuButtonType;
import com.telrilin.bikes.ui.components.ResourceTextRow;

public final class NextBonusGroup extends LinkModelGroup<DailyBonusApi.RiderBattleDailyBonus> {
	private CCell cell = ActorFactory.add(this, new CCell()).sizeInt(320, 60).color(-16711904).hide().copyDimension().build();
	private CLabel label = ActorFactory.label(this, Fonts.nulshock_18).align(cell, CreateHelper.Align.TOP_LEFT).color(-7732993).text("Next day:").build();
	private MenuButton infoButton = ActorFactory.add(this, new MenuButton()).align(cell, CreateHelper.Align.CENTER_RIGHT).link(MenuButtonType.DAILY_BONUS_INFO);
	private ResourceTextRow rewardGroup = ActorFactory.add(this, new ResourceTextRow()).align(cell, CreateHelper.Align.BOTTOM_LEFT).build();

	/**
	 * The service is looked up once when the group is built and is reused by refresh and the click
	 * handler.
	 */
	private DailyBonusApi api = GameApp.getService(DailyBonusApi.class);

	public final void setBonus(DailyBonusApi.RiderBattleDailyBonus value) {
		super.link(value);
	}

	@Override
	public final void refresh() {
		super.refresh();

		// This is replaced in both branches below, so the reward that stays on screen comes from
		// the service rather than from the linked model.
		rewardGroup.setResource(model.reward);
		final DailyBonusApi.RiderBattleDailyBonus currentBonus = api.getCurrentBonus();
		final boolean isTodayClaimed = api.isTodayClaimed();
		if (isTodayClaimed) {
			final DailyBonusApi.RiderBattleDailyBonus tomorowBonus = api.getNextBonus();
			rewardGroup.setResource(tomorowBonus.reward);
		} else {
			rewardGroup.setResource(currentBonus.reward);
		}

		// The caption uses the same claimed flag as the reward, so the two always agree.
		label.setText(isTodayClaimed ? "Next daily bonus:" : "Daily bonus:");
	}

	public NextBonusGroup() {
		infoButton.addListener(new SimpleClickListener() {
			@Override
			public final void onClick() {
				FramedPopup popup = new DailyBonusPopup();
				// put data in the popup
				DailyBonusApi.RiderBattleDailyBonus selectedBonus = api.getLastClaimedBonus();
				DailyBonusApi.RiderBattleDailyBonus glowBonus;
				String text;
				final DailyBonusApi.RiderBattleDailyBonus currentBonus = api.getCurrentBonus();

				// If today's bonus is claimed, the glow moves to the next bonus. Both branches
				// build the day text from the current bonus's zero-based day plus one, wrapped in
				// color markup tags.
				if (api.isTodayClaimed()) { // next bonus
					glowBonus = api.getNextBonus();
					text = "[#ff8a00ff]Day " + (currentBonus.day + 1) + ": [#ffffffff]Tomorrow you can win";
				} else {
					glowBonus = currentBonus;
					text = "[#ff8a00ff]Day " + (currentBonus.day + 1) + ": [#ffffffff]Today you can win";
				}
				// Data is passed as alternating key and value arguments, and the glow bonus's
				// reward is passed separately.
				popup.putData("SELECTED_BONUS", selectedBonus, "GLOW_BONUS", glowBonus, "TEXT", text, "TEXT_REWARD", glowBonus.reward);
				GameApp.getService(ScreenApi.class).showPopup(popup);
			}
		});
	}
}
