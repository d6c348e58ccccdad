/*
 * Fills ArenaBasePopup's background4 panel: the campaign image above centre, the campaign text
 * from PlayerRegistration below it, a play button at bottom centre and a leaderboard button at
 * bottom right. The text is read once in the constructor, so it shows what PlayerRegistration
 * reports when the popup is built.
 */
package com.telrilin.bikes.screen.popup;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.telrilin.bikes.api.PlayerApi;
import com.telrilin.bikes.api.PlayerRegistration;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.ui.components.MenuButton;
import com.telrilin.bikes.ui.components.MenuButtonType;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;

/**
 * The sponsored arena, opened from the garage banner: the campaign information, a button that
 * races the campaign bike with the player's bike, and one that opens the campaign leaderboard.
 */
public class ArenaPopup extends ArenaBasePopup {
    private CImage arenaImage = ActorFactory.image(this, Region.controls.dew_arena).align(background4, CreateHelper.Align.CENTER, 0, 120).done();
    private CLabel infoLabel = ActorFactory.label(this, Fonts.serpentine_24).align(background4, CreateHelper.Align.CENTER, 0, -60).contentAlign(CreateHelper.CAlign.CENTER).done();
    private MenuButton playButton = ActorFactory.add(this, new MenuButton()).align(background4, CreateHelper.Align.CENTER_BOTTOM, 0, 30).model(MenuButtonType.HPLAY);
    private MenuButton leaderboardButton = ActorFactory.add(this, new MenuButton()).align(background4, CreateHelper.Align.BOTTOM_RIGHT, -30, 30).model(MenuButtonType.NAZARA_COMPAIGN_LEADER_BOARD);

    public ArenaPopup() {
        infoLabel.setText(GameApp.getService(PlayerRegistration.class).getCampaignInfo());
        // closeListener is added before the race listener, and scene2d calls listeners in the
        // order they were added, so the popup starts closing before the race starts.
        playButton.addListener(closeListener);
        playButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener() {
            @Override
            public void onClick() {
                // The race uses the bike that PlayerApi reports as the player's at click time, not
                // at construction.
                PlayerRegistration.startHrithikRace(GameApp.getService(PlayerApi.class).getPlayerBike());
            }
        });
        leaderboardButton.addListener(closeListener);
    }
}
