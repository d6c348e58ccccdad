/*
 * Shows the player's current bike in a 950 by 650 frame. Under a heading, it places a preview with
 * the bike's name above it, and a single OK button hides the popup. The bike is read from
 * PlayerApi and bound once in the constructor, so the preview shows the bike set when the popup
 * was built.
 */
package com.telrilin.bikes.screen.popup;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CTextButton;
import com.telrilin.bikes.effects.ButtonClickListener;
import com.telrilin.bikes.api.PlayerApi;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.logic.bikedata.BikeSetup;
import com.telrilin.bikes.ui.bike.GarageBikeGroup;
import com.telrilin.bikes.ui.components.bikes.BikeNameGroup;
import cm.common.gdx.api.excel.LocalizationManager;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;

public class InfoPopup extends FramedPopup {

    public InfoPopup() {
        super(LocalizationManager.translate((short) 282), 950, 650);
        // With the close cross hidden, OK is the only control here that hides the popup.
        com.badlogic.gdx.scenes.scene2d.ActorHelper.setVisible(false, closeButton);

        // The heading sits 100 below the frame's top centre, beneath the title label.
        ActorFactory.label(this, Fonts.nulshock_24)
                .align(background2, CreateHelper.Align.CENTER_TOP, 0, -100)
                .translated((short) 283)
                .contentAlign(CreateHelper.CAlign.CENTER)
                .done();

        GarageBikeGroup bikePreview = ActorFactory.add(this, new GarageBikeGroup()).done();
        PlayerApi playerApi = GameApp.getService(PlayerApi.class);
        BikeSetup playerBike = playerApi.getPlayerBike();
        bikePreview.bindModel(playerBike, false);
        // The preview is centred on the popup itself rather than on the frame, offset -50
        // vertically.
        CreateHelper.alignToOffset(bikePreview, this, CreateHelper.Align.CENTER, 0.0F, -50.0F);

        // Aligned to the outside top of the preview, so it has to be added after the preview has
        // been positioned.
        ActorFactory.add(this, new BikeNameGroup())
                .align(bikePreview, CreateHelper.Align.OUTSIDE_CENTER_TOP, 0, 5)
                .model(playerBike);

        CTextButton okButton = ActorFactory.textButton(this, Region.controls.menu_button_attention_tPATCH, Fonts.nulshock_32)
                .sizeInt(300, 0)
                .touchable()
                .listener(ButtonClickListener.CLICK)
                .translated((short) 34)
                .align(background2, CreateHelper.Align.CENTER_BOTTOM, 0, 40)
                .done();
        okButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener() {
            @Override
            public void onClick() {
                // Calls hide() rather than remove(), so it goes through FramedPopup.hide and runs
                // any action set with setOnHidden.
                InfoPopup.this.hide();
            }
        });
    }

}
