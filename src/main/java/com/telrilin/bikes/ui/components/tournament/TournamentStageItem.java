/*
 * A row for one TournamentStage: a label with the stage value and a localized suffix, a reward
 * badge over a glow, and a hidden tick. refresh rebuilds the label and badge from
 * TournamentApi.rewardFor and hides the glow when the reward type is NONE. setSelected recolors
 * the label and then calls refresh. setTickVisible swaps the reward for the tick, but only on
 * unselected rows.
 */
package com.telrilin.bikes.ui.components.tournament;

import cm.common.gdx.api.excel.LocalizationManager;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.creation.Create;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.ui.SelectionLinkModelGroup;
import com.telrilin.bikes.api.TournamentApi;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.model.ResourceValue;
import com.telrilin.bikes.ui.components.ResourceTextRow;
import com.telrilin.drbikes.server.protocol.tournament.TournamentStage;

public class TournamentStageItem extends SelectionLinkModelGroup<TournamentStage> {
	private CCell cell = Create.actor(this, new CCell()).sizeInt(260, 50).color(-2004383745).copyDimension().build();
	private CImage glow = Create.image(this, Region.controls.reward_glow).align(cell, CreateHelper.Align.CENTER_RIGHT, 10, 0).build();
	private ResourceTextRow badge = Create.actor(this, new ResourceTextRow()).align(glow, CreateHelper.Align.CENTER).build();
	private CLabel label = Create.label(this, Fonts.nulshock_24).align(glow, CreateHelper.Align.OUTSIDE_CENTER_LEFT).build();
	private CImage tick = Create.image(this, Region.controls.tick).align(glow, CreateHelper.Align.CENTER).hide().build();

	@Override
	public void refresh() {
		super.refresh();
		// The stage value is joined to the translation of string id 247 with a space.
		label.setText(model.getValue() + " " + LocalizationManager.translate((short) 247));
		Create.applyAll(label);
		GameApp.getService(TournamentApi.class);
		ResourceValue rewardFor = TournamentApi.rewardFor(model);
		badge.setResource(rewardFor);
		// Only the glow depends on the reward type here; the badge keeps whatever visibility it
		// had.
		ActorHelper.setVisible(rewardFor.type != ResourceValue.ResourceType.NONE, glow);

	}

	@Override
	public void setSelected(boolean selection) {
		super.setSelected(selection);
		// Each selection state has its own packed color, and refresh then re-reads the label text
		// and reward.
		label.setColor(selection ? -4194049 : -1);
		refresh();
	}

	public final void setTickVisible(boolean visible) {
		if (!isSelected()) {
			GameApp.getService(TournamentApi.class);
			ResourceValue rewardFor = TournamentApi.rewardFor(model);
			// On an unselected row, showing the tick hides the glow and badge, and hiding the tick
			// brings them back only if there is a reward; selected rows keep their reward display
			// unchanged.
			ActorHelper.setVisible(!visible && rewardFor.type != ResourceValue.ResourceType.NONE, glow, badge);
		}
		// The tick follows the argument whether or not the row is selected.
		ActorHelper.setVisible(visible, tick);
	}
}
