/*
 * Gas button that reports presses through an optional callback. Touch down sends PowerDown,
 * shrinks the button to 95% around its centered origin and stops the highlight blink. Touch up
 * sends PowerUp and restores full size. While blinking is on, act toggles the highlight image each
 * time more than 0.3 s has built up.
 */
package com.telrilin.bikes.ui.components.race;

import cm.common.gdx.builder.ActorFactory;
import cm.common.util.Callbacks;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.telrilin.bikes.gen.Region;

public final class StartButton extends com.badlogic.gdx.scenes.scene2d.CGroup {
    /**
     * Touch down sends PowerDown and touch up sends PowerUp.
     */
    public enum PressState {
        PowerUp,
        PowerDown
    }

    public final CImage gasImage = ActorFactory.image(this, Region.race.gas).copyDimension().build();
    public final CImage gasHighlightImage = ActorFactory.image(this, Region.race.gas_highlight)
            .align(gasImage, CreateHelper.Align.CENTER).build();

    private float blinkTimer;
    private boolean blinking;
    private Callbacks.Callback<PressState> pressCallback;

    public StartButton() {
        // Transform is needed for setScale to affect drawing, and the centered origin makes the
        // press shrink toward the middle.
        setTransform(true);
        com.badlogic.gdx.scenes.scene2d.ActorHelper.centerOrigin(this);

        addListener(new com.badlogic.gdx.scenes.scene2d.utils.BaseClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // A null callback only skips the notice; the visual press still happens.
                if (pressCallback != null) pressCallback.call(PressState.PowerDown);
                setScale(0.95f);
                // A press stops the blink and hides the highlight; touch up does not restart it,
                // so startBlinking must be called again.
                blinking = false;
                com.badlogic.gdx.scenes.scene2d.ActorHelper.setVisible(false, gasHighlightImage);

                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (pressCallback != null) pressCallback.call(PressState.PowerUp);
                setScale(1.f);

                super.touchUp(event, x, y, pointer, button);
            }
        });
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // The timer keeps running while not blinking, so the first toggle after startBlinking can
        // come on the next frame.
        blinkTimer += delta;

        if (blinking && blinkTimer > 0.3f) {
            blinkTimer = 0f;
            com.badlogic.gdx.scenes.scene2d.ActorHelper.setVisible(!gasHighlightImage.isVisible(), gasHighlightImage);
        }
    }

    public void setPressCallback(Callbacks.Callback<PressState> callback) {
        this.pressCallback = callback;
    }

    private void showButton() {
        blinking = true;
        setVisible(true);
    }

    /**
     * Hiding stops the blink but leaves the highlight at whatever visibility it last had.
     */
    public void hideButton() {
        setVisible(false);
        blinking = false;
    }

    public void startBlinking() {
        blinking = true;
    }
}
