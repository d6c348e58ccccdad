/*
 * Weekly tournament reward popup that lists reward mods in paged upgrade views, read from popup
 * data under KEY_MODS each time onHide runs.
 */
package com.telrilin.bikes.screen.popup.results;

import cm.common.gdx.builder.ActorFactory;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.telrilin.bikes.effects.ButtonClickListener;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.screen.popup.FramedPopup;
import com.telrilin.bikes.ui.components.controls.MenuButton;
import com.telrilin.bikes.ui.components.upgrades.pages.UpgradePages;

import java.util.List;

public final class TournamentWeeklyRewardPopup extends FramedPopup {
    public static final String KEY_MODS = "mods";

	private UpgradePages modsList = ActorFactory.create(this, new UpgradePages()).align(background2, CreateHelper.Align.CENTER, 0, 20).build();

	/**
	 * Attention-styled button with translated label 378, packed to width 250 and centred near the
	 * bottom of the background.
	 */
	private MenuButton attentionButton = ActorFactory.create(this, new MenuButton(Region.controls.menu_button_attention_tPATCH)).translated((short) 378).
            align(background2, CreateHelper.Align.CENTER_BOTTOM, 0, 40).sizeInt(250, 0).pack().listener(ButtonClickListener.CLICK).build();

    public TournamentWeeklyRewardPopup() {
		super("Tournament weekly reward", 1000, 540);
		// The standard close button is hidden, so the attention button, which gets the same close
		// listener, is the visible way to dismiss the popup.
		ActorHelper.setVisible(false, closeButton);
		closable = true;
		attentionButton.addListener(closeListener);
	}

	@Override
	protected void onHide() {
		super.onHide();
		// The data is an untyped List linked directly into the pages view.
		List mods = (List) getData(KEY_MODS);
		modsList.link(mods);
	}

}
