/*
 * Asks the player to confirm quitting the application. OK schedules Gdx.app.exit() through
 * GameApp.postAsync, while cancel only hides the popup. The inherited close cross is hidden,
 * leaving the two buttons as the only way to answer.
 */
package com.telrilin.bikes.screen.popup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.telrilin.bikes.effects.ButtonClickListener;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.ui.components.controls.MenuButton;
import cm.common.gdx.api.excel.LocalizationManager;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;

public class ExitConfirmPopup extends FramedPopup {
    private MenuButton okButton;
    private MenuButton cancelButton;

    public ExitConfirmPopup() {
        super(LocalizationManager.translate((short) 32));
        com.badlogic.gdx.scenes.scene2d.ActorHelper.setVisible(false, closeButton);
        messageLabel.setText(LocalizationManager.translate((short) 33));
        CreateHelper.alignToOffset(messageLabel, background2, CreateHelper.Align.CENTER, 0.0F, 25.0F);

        // Same mirrored layout as the other framed dialogs: OK at +offsetX, cancel at -offsetX,
        // both offsetY from the bottom of the frame.
        okButton = ActorFactory.add(this, new MenuButton()).translated((short) 34).align(background2, CreateHelper.Align.CENTER_BOTTOM, offsetX, offsetY).sizeInt(buttonWidth, 0).touchable().listener(ButtonClickListener.CLICK).done();
        cancelButton = ActorFactory.add(this, new MenuButton(Region.controls.menu_button_cancel_tPATCH)).translated((short) 35).align(background2, CreateHelper.Align.CENTER_BOTTOM, -offsetX, offsetY).sizeInt(buttonWidth, 0).touchable().listener(ButtonClickListener.CLICK).done();

        cancelButton.addListener(closeListener);
        // OK gets no closeListener, so the popup stays up until the posted exit runs.
        okButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener() {
            @Override
            public void onClick() {
                // The exit is handed to postAsync rather than called inside the click handler.
                GameApp.postAsync(new Runnable() {
                    @Override
                    public void run() {
                        Gdx.app.exit();
                    }
                });
            }
        });
    }

}
