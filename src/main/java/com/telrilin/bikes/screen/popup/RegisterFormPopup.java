/*
 * Stacks three 450 by 50 text fields and a message line under each other on background4, with a
 * submit button at the bottom. A click hands the three texts to PlayerRegistration with a
 * callback; on an accepted result the popup hides, otherwise it keeps the input and shows a
 * message, so the player can correct the details and submit again.
 */
package com.telrilin.bikes.screen.popup;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.telrilin.bikes.api.PlayerRegistration;
import com.telrilin.bikes.effects.ButtonClickListener;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.ui.components.EditableTextField2;
import com.telrilin.bikes.ui.components.controls.MenuButton;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;

/**
 * Arena registration form: the player's name, email and mobile number go to PlayerRegistration.
 * The form closes once the details are accepted.
 */
public class RegisterFormPopup extends ArenaBasePopup {
    private EditableTextField2 nameField = ActorFactory.create(this, new EditableTextField2()).align(background4, CreateHelper.Align.CENTER, 0, 120).sizeInt(450, 50).build();
    /**
     * Each field is placed 20 below the bottom edge of the one above it, so moving nameField moves
     * the whole column.
     */
    private EditableTextField2 emailField = ActorFactory.create(this, new EditableTextField2()).align(nameField, CreateHelper.Align.OUTSIDE_CENTER_BOTTOM, 0, -20).sizeInt(450, 50).build();
    private EditableTextField2 mobileField = ActorFactory.create(this, new EditableTextField2()).align(emailField, CreateHelper.Align.OUTSIDE_CENTER_BOTTOM, 0, -20).sizeInt(450, 50).build();
    private CLabel messageLabel = ActorFactory.label(this, Fonts.serpentine_24).align(mobileField, CreateHelper.Align.OUTSIDE_CENTER_BOTTOM, 0, -20).done();
    private MenuButton submitButton = ActorFactory.add(this, new MenuButton(Region.controls.button_PATCH)).translated((short) 440).align(background4, CreateHelper.Align.CENTER_BOTTOM, 0, buttonOffsetY).sizeInt(buttonWidth, 0).touchable().listener(ButtonClickListener.CLICK).done();

    public RegisterFormPopup() {
        nameField.placeholderLabel.setText("Name");
        emailField.placeholderLabel.setText("Email");
        mobileField.placeholderLabel.setText("Mobile");
        submitButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener() {
            @Override
            public void onClick() {
                // The texts go as typed, possibly empty; no checks are made here, so acceptance
                // rests on PlayerRegistration's ok flag.
                GameApp.getService(PlayerRegistration.class).addPlayerProfileDetails(nameField.getText().toString(),
                        emailField.getText().toString(), mobileField.getText().toString(), new PlayerRegistration.DetailsCallback() {
                    @Override
                    public void onDetailsResult(boolean ok) {
                        if (ok) {
                            hide();
                        } else {
                            // Set on each failure and not cleared here; on success the popup hides
                            // instead.
                            messageLabel.setText("Please check your details");
                        }
                    }
                });
            }
        });
    }
}
