/*
 * Shows a RiderBattleBubble as a speech-bubble badge: its text sits over a background image, and a
 * glow image is shown only while the group is selected. Both link and setBubble fill the same
 * three actors, so an owner can pass a bubble either way.
 */
package com.telrilin.bikes.ui.components.dailybonus;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.ui.SelectionLinkModelGroup;
import cm.common.gdx.builder.ActorFactory;
import com.telrilin.bikes.api.DailyBonusApi;
import com.telrilin.bikes.gen.Fonts;

public final class BattleBubbleGroup extends SelectionLinkModelGroup {
    /**
     * Hidden cell that the background aligns to at its bottom center, so the bubble's placement
     * follows this cell's 150x70 size.
     */
    private CCell bubbleCell = ActorFactory.add(this, new CCell()).sizeInt(150, 70).copyDimension().hide().color(-16777184).build();
    private CImage bgImage = ActorFactory.emptyImage(this).align(bubbleCell, CreateHelper.Align.CENTER_BOTTOM).build();
    private CImage glowImage = ActorFactory.emptyImage(this).align(bgImage, CreateHelper.Align.CENTER).build();
    /**
     * The text is centered on the background and shifted by (0, 7).
     */
    private CLabel textLabel = ActorFactory.label(this, Fonts.nulshock_18).align(bgImage, CreateHelper.Align.CENTER, 0, 7).build();

    @Override
    public final void link(Object modelObject) {
        setBubble((DailyBonusApi.RiderBattleBubble) modelObject);
    }

    public final void setBubble(DailyBonusApi.RiderBattleBubble bubble) {
        // Registers the bubble as the linked model before the actors are filled from its fields.
        super.link(bubble);
        textLabel.setText(bubble.text);
        bgImage.setImage(bubble.bubble);
        glowImage.setImage(bubble.glow);
    }

    @Override
    public final void setSelected(boolean value) {
        super.setSelected(value);
        // The glow follows the selection state; DailyBonusItem.setHighlighted drives it through
        // setSelected.
        ActorHelper.setVisible(value, glowImage);
    }

}
