/*
 * A popup with a centered label and a button that carries the inherited closeListener. When the
 * popup is hidden, it fills the label from a localized format string and the name stored under
 * TUNE_NAME_KEY.
 */
package com.telrilin.bikes.screen.popup.tune;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.telrilin.bikes.effects.ButtonClickListener;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.screen.popup.FramedPopup;
import com.telrilin.bikes.ui.components.controls.MenuButton;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.api.excel.LocalizationManager;

public final class TuneNamePopup extends FramedPopup {

    public static final String TUNE_NAME_KEY = "TUNE_NAME";

    /**
     * Field initializers run after FramedPopup's constructor, so background2 and closeListener
     * hold whatever that constructor left in them. The net y offset here is -20 + 60 = 40.
     */
    private MenuButton tuneView = ActorFactory.create(this, new MenuButton()).translated((short) 34)
            .align(background2, CreateHelper.Align.CENTER_BOTTOM, 0, -20 + 60).sizeInt(250, 0).fill()
            .listener(ButtonClickListener.CLICK).listener(closeListener).build();

	private CLabel nameLabel = ActorFactory.createLabel(this, Fonts.nulshock_24).align(background2, CreateHelper.Align.CENTER, 0, 40).contentAlign(CreateHelper.CAlign.CENTER)
        .sizeInt(520, 60).build();

    public TuneNamePopup() {
        // Passes the translated string 307 and the numbers 830 and 350 to FramedPopup.
        super(LocalizationManager.translate((short) 307), 830, 350);
    }

    @Override
    protected final void onHide() {
        super.onHide();
        // The stored value must be a String, or the cast throws ClassCastException. It is
        // substituted into the translated format string 308.
        String name = (String) getData(TUNE_NAME_KEY);
        String text = String.format(LocalizationManager.translate((short) 308), name);
	    nameLabel.setText(text);
    }
}
