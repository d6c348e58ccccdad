/*
 * Shows a fixed, localized permission notice in a centred label, with a single bottom button that
 * hides the popup.
 */
package com.telrilin.bikes.screen.popup;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.telrilin.bikes.effects.ButtonClickListener;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.api.excel.LocalizationManager;

/** Shows information about permissions */
public final class PermissionPopup2 extends FramedPopup {

	public PermissionPopup2() {
		super("Permission", 950, 450);
    // The popup is marked closable, yet its close button is hidden, which leaves the bottom button
    // as the visible way out.
    this.closable = true;
    com.badlogic.gdx.scenes.scene2d.ActorHelper.setVisible(false, this.closeButton);

    String s = LocalizationManager.translate((short) 438);
    
    ActorFactory.create(this, Fonts.nulshock_24).sizeInt(850, 300).align(background2, CreateHelper.Align.CENTER_TOP, 0, -50).text(s).contentAlign(CreateHelper.CAlign.CENTER).build();

		ActorFactory.create(this, Region.controls.menu_button_attention_tPATCH, Fonts.nulshock_32).sizeInt(300, 0).fill().listener(ButtonClickListener.CLICK)
				.translated((short) 427).align(background2, CreateHelper.Align.CENTER_BOTTOM, 0, 40)
				.build().addListener(new com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener() {
					@Override
					public void onClick() {
						PermissionPopup2.this.hide();
					}
				});
	}
}
