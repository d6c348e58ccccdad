/*
 * Renders a bike's brand artwork as one transformable group: a details image, a paint image
 * centred on it, and a logo on top. setBike (also reached through link) chooses the images and
 * logo offset from the bike's model id. It shows the logo only for an owned bike or the HRITHIK
 * bike, then tints the group and sets its pivot. Every colour change re-tints the paint image and
 * swaps the logo between black and white art by the paint's luminance.
 */
package com.telrilin.bikes.ui.bike;

import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.builder.AssetImageBindable;
import cm.common.gdx.lifecycle.GameApp;

import com.badlogic.gdx.scenes.events.ActorMoveEventListener;
import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CActor;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.telrilin.bikes.api.BikeApi;
import com.telrilin.bikes.api.PlayerApi;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.logic.bikedata.BikeSetup;

public final class BikeLogoGroup extends LinkModelGroup<BikeSetup> {
    /**
     * Untouchable so touches reach the paint and logo images instead of the backdrop.
     */
    private CImage background = ActorFactory.image(this).untouchable().build();
    /**
     * Centred on the background at creation; the paint region assigned later tints along with the
     * group in setColor.
     */
    public CImage paintImage = ActorFactory.image(this).align(background, CreateHelper.Align.CENTER).build();
    /**
     * Starts with the black logo art, which matches lightBackground starting false.
     */
    public CImage logoImage = ActorFactory.image(this, Region.controls.hrx_logo_black).build();

    @Override
    public void link(BikeSetup model) {
        // Routes the generic link through setBike so binding by model also refreshes images,
        // visibility and colour.
        setBike(model);
    }

    {
        // Transform lets rotation and scaling about the origin set in setBike apply to all three
        // children.
        setTransform(true);
    }

    public void setBike(BikeSetup bikeSetup) {
    	// The model is stored even for null, but a null setup leaves the previous images, tint and
    	// logo untouched.
    	super.link(bikeSetup);
        if (bikeSetup != null) {
            BikeApi.BikeNameId id = BikeApi.BikeNameId.get(bikeSetup.model.id);
            background.setImage(id.details);
            paintImage.setImage(id.paint);

            // Restacks so the background covers the paint image and the logo stays above both.
            background.toFront();
            logoImage.toFront();
            PlayerApi playerApi = GameApp.getService(PlayerApi.class);
            ActorHelper.setVisible(playerApi.hasBike(bikeSetup) || bikeSetup.model.id == BikeApi.BikeNameId.HRITHIK.id, logoImage);

            // The per-bike logo offset is scaled by the screen ratios so it lands on the same spot
            // of the artwork at any resolution.
            ActorHelper.setPosition(logoImage, ActorHelper.scaleByWidthRatio(id.logoX), ActorHelper.scaleByHeightRatio(id.logoY));
            ActorHelper.setColor(bikeSetup.getBaseLevel(), new CActor[]{this});
            // Pivot sits 20 units left of the model's wheel x at height 60.
            ActorHelper.setOrigin(this, bikeSetup.model.layout.wheelX - 20f, 60);

            updateLogoColor();
        }
    }

    @Override
    public void setColor(float r, float g, float b, float a) {
        super.setColor(r, g, b, a);
        paintImage.setColor(r, g, b, a);
        updateLogoColor();
    }

    private void updateLogoColor() {
        boolean bright = isBright();
        // Swaps art only when the brightness class changes, so repeated tints of one class do no
        // work.
        if (lightBackground != bright) {
            // Picks by the old flag: from false it switches to white, from true to black. A dark
            // paint therefore gets the white logo.
            ActorHelper.setImage(lightBackground ? Region.controls.hrx_logo_black : Region.controls.hrx_logo_white, new AssetImageBindable[]{logoImage});
            lightBackground = bright;
        }
    }

    private boolean isBright() {
        // Rec. 601 luma weights; pure red gives y = 0.299, so 1 − y = 0.701 > 0.5 and the result
        // is true.
        double y = 0.299 * paintImage.getColor().r + 0.587 * paintImage.getColor().g + 0.114 * paintImage.getColor().b;
        return 1 - y > 0.5;
    }

    /**
     * True while the white logo is shown, i.e. after a dark paint.
     */
    private boolean lightBackground;

    final class TouchLogListener extends ActorMoveEventListener {
        private TouchLogListener() {
        }

        @Override
        public void touchDragged(InputEvent event, float x, float y, int pointer) {
            super.touchDragged(event, x, y, pointer);
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            super.touchUp(event, x, y, pointer, button);
            // Prints the logo's coordinates on release, after the base move handling.
            System.out.println(">>> up " + logoImage.getX() + "x" + logoImage.getY());
        }

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            return super.touchDown(event, x, y, pointer, button);
        }
    }
}
