/*
 * Only places two images on ArenaBasePopup's background4, the logo above centre and the welcome
 * image below it; showing and closing are left to the base popup.
 */
package com.telrilin.bikes.screen.popup;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.telrilin.bikes.gen.Region;
import cm.common.gdx.builder.ActorFactory;

/**
 * Greets a registered player in the arena when the garage first opens.
 */
public class WelcomePopup extends ArenaBasePopup {
    private CImage arenaLogo = ActorFactory.image(this, Region.controls.Dew_arena_Logo).align(background4, CreateHelper.Align.CENTER, 0, 150).done();
    private CImage welcomeImage = ActorFactory.image(this, Region.controls.welcome_dew_arena).align(background4, CreateHelper.Align.CENTER, 0, -100).done();
}
