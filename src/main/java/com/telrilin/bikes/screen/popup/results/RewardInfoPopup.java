/*
 * Popup that shows a race's reward standing: the distance tile, the player's level, three reward
 * pack views and a status line. Each time onHide runs, it reads its content from popup data under
 * the KEY_ constants, so callers must store those entries first.
 */
package com.telrilin.bikes.screen.popup.results;

import cm.common.gdx.builder.ActorFactory;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.model.Distance;
import com.telrilin.bikes.model.ModsPackView;
import com.telrilin.bikes.model.bank.ModsBankItem;
import com.telrilin.bikes.screen.popup.FramedPopup;
import com.telrilin.bikes.ui.components.raceselection.DistanceItem;

public final class RewardInfoPopup extends FramedPopup {
    public static final String KEY_LEVEL = "level";
    public static final String KEY_DIST = "dist";
    public static final String KEY_PERCENT = "percent";
	public static final String KEY_POSITION = "position";
	
	/**
	 * One view each for the top 20 percent, top 10 percent and top 10 packs, laid out in a centred
	 * row in onHide.
	 */
	private ModsPackView rewards[] = ActorFactory.createAll(this, ModsPackView.class, new ModsBankItem.ModsPack[]{
            ModsBankItem.ModsPack.PACK_REWARD_TOP_20_PERCENT,
            ModsBankItem.ModsPack.PACK_REWARD_TOP_10_PERCENT,
            ModsBankItem.ModsPack.PACK_REWARD_TOP_10}).actors();

	private CLabel statusLabel = ActorFactory.createLabel(this, Fonts.nulshock_27).build();
	private DistanceItem bikeView = ActorFactory.create(this, new DistanceItem()).build();
	private Label levelLabel = ActorFactory.createLabel(this, Fonts.nulshock_24).align(bikeView, CreateHelper.Align.OUTSIDE_CENTER_RIGHT, 20, 0).build();

	public RewardInfoPopup() {
		super("Reward Info", 1000, 660);
	}

	@Override
	protected final void onHide() {
		super.onHide();
		// The distance tile is filled, selected and then hidden, and it is re-aligned to the top
		// left of the background on every call.
		bikeView.setDistance((Distance) getData(KEY_DIST));
		bikeView.setSelected(true);
		ActorHelper.setVisible(false, new Actor[]{bikeView});
        CreateHelper.alignToOffset(bikeView, background2, CreateHelper.Align.TOP_LEFT, 30.0F, -30.0F);
        // handle UI
        CreateHelper.layoutRowCentered(0.0F, 330.0F, 30.0F, getWidth(), rewards);

		// A missing level value shows as "Lvl: null" through string concatenation.
		CharSequence text = "Lvl: " + getData(KEY_LEVEL);
		levelLabel.setText(text);

		Integer percent = (Integer) getData(KEY_PERCENT);
		Long rank = (Long) getData(KEY_POSITION);
		// A missing percent counts as 100. A rank below 10 takes precedence, so rank 3 shows the
		// top 10 text, while a missing rank with percent 20 shows "you are in top 20% now".
		if (percent == null) percent = 100;
		if (rank != null && rank < 10) {
			statusLabel.setText("you are in top 10 now");
		} else {
			statusLabel.setText("you are in top ", percent, "% now");
		}
        CreateHelper.alignToOffset(statusLabel, background2, CreateHelper.Align.CENTER_BOTTOM, 0.0F, 50.0F);
        // The status line is hidden when percent is 0 or below, even when the top 10 text was
        // chosen.
        ActorHelper.setVisible(percent > 0, statusLabel);
	}

}
