/*
 * Arena-style popup that invites the player to register. Field initializers add a register button,
 * a win image, a logo, a welcome image and a translated label, all placed against the inherited
 * background4. The constructor wires the button so a click hides this popup and asks PopupManager
 * to show RegisterFormPopup.
 */
package com.telrilin.bikes.screen.popup;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.telrilin.bikes.api.PopupManager;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.ui.components.MenuButton;
import com.telrilin.bikes.ui.components.MenuButtonType;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;

public class RegisterPopup extends ArenaBasePopup {
    /**
     * Field initializers run after the ArenaBasePopup constructor, so background4 already exists
     * when these actors align to it.
     */
    private MenuButton registerButton = ActorFactory.add(this, new MenuButton()).align(background4, CreateHelper.Align.CENTER_BOTTOM, 0, 30).model(MenuButtonType.REGISTER_NOW);
    /**
     * Untouchable, so the image does not take clicks meant for actors around it.
     */
    private CImage winImage = ActorFactory.image(this, Region.controls.win).align(background4, CreateHelper.Align.CENTER_LEFT).untouchable().done();
    private CImage arenaLogo = ActorFactory.image(this, Region.controls.Dew_arena_Logo).align(background4, CreateHelper.Align.CENTER, 0, 150).done();
    private CImage welcomeImage = ActorFactory.image(this, Region.controls.welcome_dew_arena).align(background4, CreateHelper.Align.CENTER, 0, -100).done();
    private CLabel titleLabel = ActorFactory.label(this, Fonts.serpentine_24).translated((short) 441).align(background4, CreateHelper.Align.CENTER, 0, -200).contentAlign(CreateHelper.CAlign.CENTER).done();

    public RegisterPopup() {
        // closeListener is added first, so this popup is hidden before the form popup is
        // requested.
        registerButton.addListener(closeListener);
        registerButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener() {
            @Override
            public void onClick() {
                GameApp.getService(PopupManager.class).showPopup(RegisterFormPopup.class);
            }
        });
    }
}
