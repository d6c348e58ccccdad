/*
 * Confirmation dialog with a confirm button and a cancel button under a translated message. Both
 * buttons hide it, and confirm also asks the screen service to unload GarageScreen. The inherited
 * close cross is hidden, so only the two buttons dismiss it. hideDuration 0 replaces the inherited
 * 0.2 so the popup disappears at once.
 */
package com.telrilin.bikes.screen.popup;

import cm.common.gdx.api.screen.ScreenApi;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.telrilin.bikes.effects.ButtonClickListener;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.screen.GarageScreen;
import com.telrilin.bikes.ui.components.controls.MenuButton;
import cm.common.gdx.api.excel.LocalizationManager;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;

public class ChoicePopup extends FramedPopup {
    private MenuButton confirmButton;
    private MenuButton cancelButton;

    public ChoicePopup() {
        super(LocalizationManager.translate((short) 32));
        hideDuration = 0;
        com.badlogic.gdx.scenes.scene2d.ActorHelper.setVisible(false, closeButton);
        messageLabel.setText(LocalizationManager.translate((short) 178));
        // The message is resized to 600 by 100 (scaled) before it is aligned, so the centring uses
        // the new size. It is offset 25 vertically from the frame centre.
        com.badlogic.gdx.scenes.scene2d.ActorHelper.setSizeScaled(messageLabel, 600, 100);
        CreateHelper.alignToOffset(messageLabel, background2, CreateHelper.Align.CENTER, 0.0F, 25.0F);

        // Confirm sits at +offsetX (140) and cancel at -offsetX, mirrored about the frame's bottom
        // centre. Both are offsetY (40) from that edge and buttonWidth (250) wide.
        confirmButton = ActorFactory.add(this, new MenuButton()).translated((short) 180).align(background2, CreateHelper.Align.CENTER_BOTTOM, offsetX, offsetY).sizeInt(buttonWidth, 0).touchable().listener(ButtonClickListener.CLICK).done();
        cancelButton = ActorFactory.add(this, new MenuButton(Region.controls.menu_button_cancel_tPATCH)).translated((short) 181).align(background2, CreateHelper.Align.CENTER_BOTTOM, -offsetX, offsetY).sizeInt(buttonWidth, 0).touchable().listener(ButtonClickListener.CLICK).done();

        cancelButton.addListener(closeListener);
        // closeListener is added before the unload listener, so a click hides the popup first and
        // then unloads the garage screen.
        confirmButton.addListener(closeListener);
        confirmButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener() {
            @Override
            public void onClick() {
                GameApp.getService(ScreenApi.class).unloadScreen(GarageScreen.class);
            }
        });
    }

}
