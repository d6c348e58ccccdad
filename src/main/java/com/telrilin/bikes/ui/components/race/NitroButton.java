/*
 * Tracks one nitro use per race. act watches the player physics for nitro switching on, which
 * shows the pressed image and refreshes the level. It then watches for nitro switching off, which
 * marks the button used. reset clears that state before a race and marks the button used at once
 * when the stored nitro is below the bike's per-use bonus. The level image shows one of four steps
 * based on how many multiples of that bonus the player holds, and a highlight blinks while
 * highlighting is on.
 */
package com.telrilin.bikes.ui.components.race;

import cm.common.gdx.api.assets.RegionDescriptor;
import cm.common.gdx.builder.ActorFactory;
import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.telrilin.bikes.api.PlayerApi;
import com.telrilin.bikes.api.RacingApi;
import com.telrilin.bikes.api.UpgradeApi;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.model.ResourceValue;
import cm.common.gdx.lifecycle.GameApp;

/**
 * Nitro button showing the nitro level and whether nitro was used.
 */
public final class NitroButton extends com.badlogic.gdx.scenes.scene2d.CGroup {
    private CImage backgroundImage = ActorFactory.image(this, Region.race.nitro_bg).copyDimension().build();
    private CImage buttonImage = ActorFactory.image(this, Region.race.btn_nitro).align(backgroundImage, CreateHelper.Align.CENTER).build();
    /**
     * Created with no region; updateLevelImage picks its picture.
     */
    private CImage levelImage = ActorFactory.image(this, (RegionDescriptor) null).build();
    private final CImage highlightImage = ActorFactory.image(this, Region.race.nitro_highlight)
            .align(backgroundImage, CreateHelper.Align.CENTER).hide().build();

    private RacingApi racingApi = GameApp.getService(RacingApi.class);
    /**
     * wasActive records that nitro has been seen on; once used is true, act does nothing more,
     * blinking included, until reset clears it.
     */
    private boolean wasActive, used;
    private float blinkTimer;
    private boolean highlighting;

    @Override
    public void act(float delta) {
        super.act(delta);

        // Order matters: nitro must first be seen active and then inactive before the button
        // counts as used.
        if (!used) {
            if (!wasActive) {
                if (racingApi.getPlayerPhysics().getPhysicsState().nitroActive) {
                    wasActive = true;
                    updateLevelImage();
                    buttonImage.setImage(Region.race.btn_nitro_pressed);
                }
            } else {
                if (!racingApi.getPlayerPhysics().getPhysicsState().nitroActive) {
                    buttonImage.setImage(Region.race.btn_nitro_used);
                    used = true;
                }
            }

            // The blink timer advances every frame, even while highlighting is off, so the first
            // toggle after enabling can happen on the very next frame.
            blinkTimer += delta;
            if (highlighting && blinkTimer > 0.3f) {
                blinkTimer = 0f;
                com.badlogic.gdx.scenes.scene2d.ActorHelper.setVisible(!highlightImage.isVisible(), highlightImage);
            }
        }
    }

    /**
     * reset does not touch the highlight; setHighlighting controls it separately.
     */
    public void reset() {
        wasActive = false;
        int nitroAmount = GameApp.getService(PlayerApi.class).getResourceValue(ResourceValue.ResourceType.NITRO).amount.getValue();
        GameApp.getService(UpgradeApi.class);
        // Example: with 20 nitro and a bonus of 30, the button starts as used and shows the used
        // image, so act never watches for activation.
        boolean hasLittleBoost = nitroAmount < UpgradeApi.getNitrousBonus(racingApi.getPlayerBike());
        used = hasLittleBoost;
        buttonImage.setImage(hasLittleBoost ? Region.race.btn_nitro_used : Region.race.btn_nitro);
        updateLevelImage();
    }

    /**
     * Reads the current nitro amount each time, so it reflects what was spent once nitro switched
     * on.
     */
    private void updateLevelImage() {
        int nitroAmount = GameApp.getService(PlayerApi.class).getResourceValue(ResourceValue.ResourceType.NITRO).amount.getValue();
        GameApp.getService(UpgradeApi.class);
        int vtanks = UpgradeApi.getNitrousBonus(racingApi.getPlayerBike());
        // The steps use multiples of the bonus v: 10v or more shows level 4, 5v up to 10v shows 3,
        // 2v up to 5v shows 2, below 2v shows 1. With v=10 and 60 nitro, level 3 is shown.
        if (nitroAmount >= vtanks * 10) {
            levelImage.setImage(Region.race.nitro_4);
        } else if (nitroAmount >= vtanks * 5 && nitroAmount < vtanks * 10) {
            levelImage.setImage(Region.race.nitro_3);
        } else if (nitroAmount >= vtanks * 2 && nitroAmount < vtanks * 5) {
            levelImage.setImage(Region.race.nitro_2);
        } else if (nitroAmount < vtanks * 2) {
            levelImage.setImage(Region.race.nitro_1);
        }
        // With zero or negative nitro the level image is hidden, whichever step was chosen above.
        com.badlogic.gdx.scenes.scene2d.ActorHelper.setVisible(nitroAmount > 0, levelImage);
    }

    /**
     * Shows the highlight at once when turned on and hides it when turned off; act then blinks it
     * while it stays on and the button is not used.
     */
    public void setHighlighting(boolean value) {
        highlighting = value;
        com.badlogic.gdx.scenes.scene2d.ActorHelper.setVisible(highlighting, highlightImage);
    }
}
