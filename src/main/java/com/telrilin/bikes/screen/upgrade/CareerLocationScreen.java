/*
 * A career map variant that refreshes career states when it is constructed. It swaps the inherited
 * back button for an "Edit" button and shows the name label on every location pin. Pressing Edit
 * opens this package's CareerMapScreen with the key CAREER_LOCATION and the model of the first
 * selected pin.
 */
package com.telrilin.bikes.screen.upgrade;

import cm.common.gdx.api.screen.ScreenApi;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.util.Selectable.Selectables;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CTextButton;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.telrilin.bikes.effects.ButtonClickListener;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.screen.CareerMapScreen;
import com.telrilin.bikes.ui.components.MapLocationPin;

public class CareerLocationScreen extends CareerMapScreen {

    public CareerLocationScreen() {
        careerApi.updateStates();
        // replace the back button with an "Edit" button
        backButton2.remove();
        backButton2 = ActorFactory.create(this, Region.controls.menu_button_attention_tPATCH, Fonts.nulshock_32, "Edit")
                .sizeInt(300, 0).pack().listener(ButtonClickListener.CLICK)
                .align(bottomBar, CreateHelper.Align.CENTER_RIGHT, -40, 0).build();
        backButton2.addListener(new SimpleClickListener() {
            @Override
            public void onClick() {
                // Needs a pin to be selected, because the result of getFirstSelected is cast and
                // dereferenced directly.
                GameApp.getService(ScreenApi.class).showScreen(com.telrilin.bikes.screen.upgrade.CareerMapScreen.class, "CAREER_LOCATION",
                        ((MapLocationPin) Selectables.getFirstSelected(locationButtons)).getModel());
            }
        });

        // show all labels
        for (MapLocationPin pin: locationButtons) pin.showNameLabel();
    }
}
