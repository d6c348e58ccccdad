/*
 * Shows one race notification picture. Each RaceNotificationMessage constant carries the image
 * region for its message, and linking a constant stores it as the model and swaps the initially
 * empty image to that region.
 */
package com.telrilin.bikes.ui.components.race;

import cm.common.gdx.api.assets.RegionDescriptor;
import cm.common.gdx.builder.ActorFactory;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.telrilin.bikes.gen.Region;

public final class RaceNotificationMessageComponent extends LinkModelGroup {
    /**
     * Each constant maps a launch, shift or race-end outcome to its image.
     */
    public enum RaceNotificationMessage {
        LAUNCH_PERFECT(Region.race.PERFECT_LAUNCH),
        LAUNCH_GOOD(Region.race.GOOD_LAUNCH),
        LAUNCH_OVER(Region.race.OVER_REV),
        SHIFT_PERFECT(Region.race.PERFECT_SHIFT),
        SHIFT_GOOD(Region.race.GOOD_SHIFT),
        SHIFT_LATE(Region.race.LATE_SHIFT),
        YOU_WIN(Region.race.YOU_WIN),
        YOU_LOOSE(Region.race.YOU_LOSE);

        private final RegionDescriptor image;

        RaceNotificationMessage(RegionDescriptor image) {
            this.image = image;
        }

        public RegionDescriptor getImage() {
            return image;
        }
    }

    private CImage messageImage;

    public RaceNotificationMessageComponent() {
        // Starts with no picture; nothing is drawn until a message is linked.
        messageImage = ActorFactory.emptyImage(this).copyDimension().build();
    }

    @Override
    public void link(Object o) {
        // Any object that is not a RaceNotificationMessage fails the cast with ClassCastException.
        showMessage((RaceNotificationMessage) o);
    }

    public void showMessage(RaceNotificationMessage model) {
        // The model is stored through the base link before the image changes, so later calls
        // replace both.
        super.link(model);
        messageImage.setImage(model.image);
    }
}
