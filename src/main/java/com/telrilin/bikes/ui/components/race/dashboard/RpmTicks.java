/*
 * Rebuilds an rpm scale: a scale image with one major tick and label per thousand rpm and a short
 * tick halfway between neighbours. Each tick's height is found by reading pixels of the scale's
 * texture, so the ticks follow the drawn edge of the image. updateTicks clears every child first,
 * so it can be called again to rebuild the scale for a new rpm.
 */
package com.telrilin.bikes.ui.components.race.dashboard;

import cm.common.gdx.builder.ActorFactory;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;

public final class RpmTicks extends com.badlogic.gdx.scenes.scene2d.CGroup {
    public final void updateTicks(float rpm) {
        // Removes the previous scale, ticks and labels so that repeated calls do not stack actors.
        clear();
        CImage rpmScale = ActorFactory.create(this, Region.race.rpm).untouchable().build();
        // The value is truncated to whole thousands; for example 7500 gives 7, which makes eight
        // major ticks (0 to 7).
        int rpmInThousands = (int) (rpm / 1.0E+3f);
        TextureRegion rpmRegion = rpmScale.getTextureRegion();
        int regionX = rpmRegion.getRegionX();
        int regionY = rpmRegion.getRegionY();
        int regionHeight = rpmRegion.getRegionHeight();
        TextureData textureData = rpmRegion.getTexture().getTextureData();
        // libGDX requires prepare before consumePixmap so that the texture's pixel data is loaded.
        textureData.prepare();
        Pixmap pixmap = textureData.consumePixmap();
        // 16 units of width are kept out of the spacing and ticks start at x 6; for example a
        // width of 216 with 7 gives about 28.57 units per thousand.
        float tickWidth = (rpmScale.getWidth() - 16.0f) / rpmInThousands;

        for (int i = 0; i <= rpmInThousands; i++) {
            float xOffset = 6.0f + i * tickWidth;
            int tickHeight = findOpaqueOffset(pixmap, regionX, regionY, regionHeight, (int) xOffset);
            float midXOffset = tickWidth / 2.0f + xOffset;
            int midHeight = findOpaqueOffset(pixmap, regionX, regionY, regionHeight, (int) midXOffset);
            CCell tick = ActorFactory.create(this, new CCell()).sizeInt(3, 10).position(xOffset, tickHeight - 11).alpha(0.9f).build();
            // The last major tick has no half-step tick after it, so nothing is drawn past the end
            // of the scale.
            ActorFactory.create(this, new CCell()).sizeInt(3, 6).position(midXOffset, midHeight - 8).alpha(0.8f).visible(i != rpmInThousands).build();
            if (i > 0) {
                // The 0 tick gets no number; every other major tick is labelled below with its
                // thousands count.
                ActorFactory.create(this, Fonts.nulshock_18).align(tick, CreateHelper.Align.OUTSIDE_CENTER_BOTTOM).text(String.valueOf(i)).build();
            }
        }

        // disposePixmap returning true means the pixmap belongs to the caller and has to be freed
        // here.
        if (textureData.disposePixmap()) {
            pixmap.dispose();
        }
    }

    // Scans upward from the region's y until a pixel with a non-zero low byte is found.
    private static int findOpaqueOffset(Pixmap pixmap, int regionX, int regionY, int regionHeight, int x) {
        for (int i = 0; i < regionHeight; i++) {
            // Pixmap.getPixel returns RGBA8888, so the low byte is the alpha channel and the test
            // finds the first pixel that is not fully transparent.
            int grayscaleValue = pixmap.getPixel(regionX + x, regionY - i) & 0xff;
            if (grayscaleValue != 0) {
                return i;
            }
        }
        // A column with no such pixel gives 0, the same result as a hit on the first row.
        return 0;
    }
}
