/*
 * Shows one day of the daily bonus calendar as a tile: backgrounds and a day image, a caption
 * above naming the day, the reward row below, and a bubble above the caption. Linking a
 * RiderBattleDailyBonus fills these actors, then asks the DailyBonusApi service which bonus is
 * current and which is next, so the bubble reads TODAY or TOMORROW or is hidden. Selection shows
 * the selected background over the normal one. Highlighting is separate: it shows the tile glow
 * and selects the bubble, which turns on the bubble's own glow.
 */
package com.telrilin.bikes.ui.components.dailybonus;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.ui.SelectionLinkModelGroup;
import cm.common.gdx.api.excel.LocalizationManager;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;
import com.telrilin.bikes.api.DailyBonusApi;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.ui.components.ResourceTextRow;

public class DailyBonusItem extends SelectionLinkModelGroup {
	/**
	 * Hidden 150x150 cell that the images align to; the caption and reward row sit outside its top
	 * and bottom edges.
	 */
	private CCell cell = ActorFactory.add(this, new CCell()).sizeInt(150, 150).copyDimension().hide().build();
	private CImage bgImage = ActorFactory.emptyImage(this).align(cell, CreateHelper.Align.CENTER_LEFT).build();
	private CImage bgSelectedImage = ActorFactory.emptyImage(this).align(bgImage, CreateHelper.Align.CENTER).hide().build();
	private CImage glowImage = ActorFactory.image(this, Region.bonus.glow).align(cell, CreateHelper.Align.CENTER).hide().build();
	private CImage dayImage = ActorFactory.emptyImage(this).align(cell, CreateHelper.Align.CENTER).build();
	private CLabel dayLabel = ActorFactory.label(this, Fonts.nulshock_21).align(cell, CreateHelper.Align.OUTSIDE_CENTER_TOP, 0, 10).build();
	private ResourceTextRow rewardGroup = ActorFactory.add(this, new ResourceTextRow()).align(cell, CreateHelper.Align.OUTSIDE_CENTER_BOTTOM, 0, -10).build();
	/**
	 * Aligned to the caption rather than the cell, so the bubble stacks above the day text.
	 */
	private BattleBubbleGroup bubbleGroup = ActorFactory.add(this, new BattleBubbleGroup()).align(dayLabel, CreateHelper.Align.OUTSIDE_CENTER_TOP, 0, -5).build();

	@Override
	public void link(Object modelObject) {
		final DailyBonusApi.RiderBattleDailyBonus modelBeans = (DailyBonusApi.RiderBattleDailyBonus) modelObject;
		super.link(modelBeans);
		bgImage.setImage(modelBeans.bg);
		bgSelectedImage.setImage(modelBeans.bgSelected);
		dayImage.setImage(modelBeans.img);
		rewardGroup.setResource(modelBeans.reward);
		// The day is zero-based, so a bonus with day 0 gets the translated word followed by 1.
		dayLabel.setText(LocalizationManager.translate((short) 265) + " " + (modelBeans.day + 1));
		final DailyBonusApi.RiderBattleDailyBonus currentBonus = GameApp.getService(DailyBonusApi.class).getCurrentBonus();
		final DailyBonusApi.RiderBattleDailyBonus nextBonus = GameApp.getService(DailyBonusApi.class).getNextBonus();
		// This is an identity comparison, so the model must be the same object the service
		// returns. TODAY applies only while today's bonus is unclaimed. Once it is claimed, this
		// tile gets TOMORROW only if it is also the next bonus; otherwise the bubble is hidden.
		if (modelBeans == currentBonus && !GameApp.getService(DailyBonusApi.class).isTodayClaimed()) { // Today
			bubbleGroup.setBubble(DailyBonusApi.RiderBattleBubble.TODAY);
		} else if (modelBeans == nextBonus) { // Tomorrow
			bubbleGroup.setBubble(DailyBonusApi.RiderBattleBubble.TOMORROW);
		} else {
			ActorHelper.setVisible(false, bubbleGroup);
		}
	}

	/**
	 * Runs the same steps as link for a bonus that is already typed as RiderBattleDailyBonus.
	 */
	private void bindBonus(DailyBonusApi.RiderBattleDailyBonus modelBeans) {
		super.link(modelBeans);
		bgImage.setImage(modelBeans.bg);
		bgSelectedImage.setImage(modelBeans.bgSelected);
		dayImage.setImage(modelBeans.img);
		rewardGroup.setResource(modelBeans.reward);
		dayLabel.setText(LocalizationManager.translate((short) 265) + " " + (modelBeans.day + 1));
		final DailyBonusApi.RiderBattleDailyBonus currentBonus = GameApp.getService(DailyBonusApi.class).getCurrentBonus();
		final DailyBonusApi.RiderBattleDailyBonus nextBonus = GameApp.getService(DailyBonusApi.class).getNextBonus();
		if (modelBeans == currentBonus && !GameApp.getService(DailyBonusApi.class).isTodayClaimed()) { // Today
			bubbleGroup.setBubble(DailyBonusApi.RiderBattleBubble.TODAY);
		} else if (modelBeans == nextBonus) { // Tomorrow
			bubbleGroup.setBubble(DailyBonusApi.RiderBattleBubble.TOMORROW);
		} else {
			ActorHelper.setVisible(false, bubbleGroup);
		}
	}

	@Override
	public void setSelected(boolean value) {
		super.setSelected(value);
		// The selected background is centered on the normal background, so showing it covers the
		// unselected look.
		ActorHelper.setVisible(value, bgSelectedImage);
	}

	/**
	 * This is independent of selection: highlighting shows the tile glow and selects the bubble,
	 * which toggles BattleBubbleGroup's glow.
	 */
	public final void setHighlighted(boolean value) {
		ActorHelper.setVisible(value, glowImage);
		bubbleGroup.setSelected(value);
	}
}
