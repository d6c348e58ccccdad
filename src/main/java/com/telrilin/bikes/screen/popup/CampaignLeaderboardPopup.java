/*
 * Shows a leaderboard title image near the top of background4 and, centred below it, the campaign
 * text PlayerRegistration returns, read once when the popup is constructed and not refreshed while
 * it stays open.
 */
package com.telrilin.bikes.screen.popup;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.telrilin.bikes.api.PlayerRegistration;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;

/**
 * Standings of the sponsored arena campaign, as PlayerRegistration reports them.
 */
public class CampaignLeaderboardPopup extends ArenaBasePopup {
    private CImage titleImage = ActorFactory.image(this, Region.controls.games_leaderboards).align(background4, CreateHelper.Align.CENTER_TOP, 0, -40).done();
    private CLabel infoLabel = ActorFactory.label(this, Fonts.serpentine_24).align(background4, CreateHelper.Align.CENTER).contentAlign(CreateHelper.CAlign.CENTER).done();

    public CampaignLeaderboardPopup() {
        // The same getCampaignInfo text that ArenaPopup shows, set as returned.
        infoLabel.setText(GameApp.getService(PlayerRegistration.class).getCampaignInfo());
    }
}
