/*
 * Informational popup with a fixed translated title, a centred translated message and a single
 * button wired to closeListener. It reads no popup data.
 */
package com.telrilin.bikes.screen.popup.tune;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.effects.ButtonClickListener;
import com.telrilin.bikes.screen.popup.FramedPopup;
import com.telrilin.bikes.ui.components.controls.MenuButton;

import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.api.excel.LocalizationManager;

public final class TuneMessageDialog extends FramedPopup {
	//region construction
	private MenuButton titleLabel = ActorFactory.add(this, new MenuButton()).translated((short) 34).align(background2, CreateHelper.Align.CENTER_BOTTOM, 0, 40).sizeInt(250, 0).pack().listener(ButtonClickListener.CLICK).build();
	private CLabel titleLabel1 = ActorFactory.label(this, Fonts.nulshock_24).translated((short) 311).align(background2, CreateHelper.Align.CENTER, 0, 40).contentAlign(CreateHelper.CAlign.CENTER).sizeInt(520, 60).build();

	public TuneMessageDialog() {
		super(LocalizationManager.translate((short) 307), 800, 350);
		titleLabel.addListener(closeListener);
	}
	//endregion construction
}
