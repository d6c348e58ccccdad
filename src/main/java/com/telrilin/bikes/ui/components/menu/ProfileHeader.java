/*
 * Shows the player's name on a background plate with a profile button beside it, reading the name
 * from the PlayerApi service. The constructor lays out the actors and then calls refresh once, so
 * the name appears right away. Later name changes show only when refresh is called again.
 */
package com.telrilin.bikes.ui.components.menu;

import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.builder.ActorFactory;
import cm.common.util.Refreshable;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.CGroup;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.telrilin.bikes.api.PlayerApi;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.ui.components.MenuButton;
import com.telrilin.bikes.ui.components.MenuButtonType;

public final class ProfileHeader extends CGroup implements Refreshable {
    private final PlayerApi profile;
    private CCell cell;
    private Image background;
    private CLabel nameLabel;
    private MenuButton profileButton;

    public ProfileHeader() {
        // The service is looked up once here, so PlayerApi must be registered with GameApp before
        // this header is built.
        profile = GameApp.getService(PlayerApi.class);

        cell = ActorFactory.add(this, new CCell()).sizeInt(420, 80).color(8396832).hide().untouchable()
                .done();
        background = (Image) ActorFactory.addImage(this, Region.controls.name_bg).align(cell, CreateHelper.Align.CENTER_LEFT).done();

        nameLabel = ActorFactory.addLabel(this, Fonts.leaguespartan_24).align(background, CreateHelper.Align.CENTER, 25, 0).done();

        profileButton = ActorFactory.add(this, new MenuButton()).align(background, CreateHelper.Align.OUTSIDE_CENTER_RIGHT, -15, 0)
                .link(MenuButtonType.PROFILE_SCREEN);
        // Must come after nameLabel is created, since refresh writes into it.
        refresh();

        // listener with no action
        addListener(new SimpleClickListener() {
            @Override
            public void onClick() {
            }
        });
    }

    @Override
    public void refresh() {
        String text = profile.getPlayerName();
        // A null name leaves the label's previous text in place. Otherwise the text is scaled to
        // fit a width of 250, itself scaled by the screen's max ratio.
        if (text != null) {
            ActorHelper.setTextScaledToFit(nameLabel, text, (int) ActorHelper.scaleByMaxRatio(250.0F));
        }
    }
}
