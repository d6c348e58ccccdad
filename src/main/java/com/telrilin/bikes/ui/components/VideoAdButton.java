package com.telrilin.bikes.ui.components;

import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Disableable;
import com.badlogic.gdx.scenes.scene2d.utils.ListenerHelper;
import com.telrilin.bikes.effects.ButtonClickListener;
import com.telrilin.bikes.api.PlayerApi;
import com.telrilin.bikes.api.ads.AdManager;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.model.ResourceValue;

/**
 * An icon-only reward button that asks AdManager to play a video for the linked ResourceValue when
 * clicked. Linking goes through bindValue, which stores the model and hides the button while
 * PlayerApi.isAdsEnabled returns true. refresh chooses the icon from the model's resource type.
 * setDisabled dims the button and blocks touch, and locked keeps that state for isDisabled.
 */
public final class VideoAdButton extends LinkModelGroup implements Disableable {

    /**
     * Starts with the nitro image until refresh picks one by type.
     */
    private CImage icon = ActorFactory.create(this, Region.controls.video_nois).fill().build();

    private boolean locked;

    @Override
    public final void link(Object o) {
        // Non-ResourceValue arguments fail the cast with ClassCastException.
        bindValue((ResourceValue) o);
    }

    public VideoAdButton() {
        // The group takes the icon's size, so that its alignment and its touch area cover the icon.
        ActorHelper.setSizeAs(this, icon);
        setDisabled(false);
        addCaptureListener(ListenerHelper.CAPTURE_LISTENER);
        addCaptureListener(ButtonClickListener.CLICK);
        addListener(new SimpleClickListener() {
            @Override
            public final void onClick() {
                // Writes a line to standard output on every click.
                System.out.println(">>> click");
                GameApp.getService(AdManager.class).showVideo(model);
            }
        });
    }

    public final void bindValue(ResourceValue resourceValue) {
        super.link(resourceValue);
        ActorHelper.setVisible(!GameApp.getService(PlayerApi.class).isAdsEnabled(), this);
    }

    @Override
    public void refresh() {
        super.refresh();
        // The raw group stores the model as Object, hence the cast. Types other than the three
        // listed keep whatever icon was set last.
        switch (((ResourceValue) model).type) {
            case CREDITS:
                icon.setImage(Region.controls.video_2x_coins);
                break;
            case NITRO:
                icon.setImage(Region.controls.video_nois);
                break;
            case TICKET:
                icon.setImage(Region.controls.video_ticket);
                break;
            default:
                break;
        }
    }

    @Override
    public void setDisabled(boolean b) {
        // Alpha 0.7 when disabled, 1 when enabled.
        ActorHelper.setAlpha(b ? 0.7f : 1f, this);
        setTouchable(b ? Touchable.disabled : Touchable.enabled);
        locked = b;
    }

    public boolean isDisabled() {
        return locked;
    }

}
