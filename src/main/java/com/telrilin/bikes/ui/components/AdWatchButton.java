/*
 * Shows a clickable reward button, a watch icon followed by "+" and a resource amount on a green
 * background, and asks AdManager to play a video for the linked ResourceValue when clicked.
 * Linking goes through link or bindValue: the value is stored as the model, copied into the value
 * row, and the background is then widened to fit the row. The button stays hidden while
 * PlayerApi.isAdsEnabled returns true. setDisabled dims it and blocks touch, and the locked flag
 * keeps that state for isDisabled.
 */
package com.telrilin.bikes.ui.components;

import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.CreateHelper.Align;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Disableable;
import com.badlogic.gdx.scenes.scene2d.utils.ListenerHelper;
import com.telrilin.bikes.effects.ButtonClickListener;
import com.telrilin.bikes.api.PlayerApi;
import com.telrilin.bikes.api.ads.AdManager;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.model.ResourceValue;

public final class AdWatchButton extends LinkModelGroup implements Disableable {

    private CImage background = ActorFactory.create(this, Region.controls.btn_shop_green_PATCH).sizeInt(120, 65).fill().build();

    /**
     * Field initializers run in declaration order, so each actor can be aligned to one built
     * before it: icon to background, "+" to icon, value row to "+".
     */
    private CImage watchIcon = ActorFactory.create(this, Region.controls.watch_button).align(background, Align.CENTER_LEFT, 10, 0).build();
    private CLabel plusLabel = ActorFactory.create(this, Fonts.nulshock_32).align(watchIcon, Align.OUTSIDE_CENTER_RIGHT, 5, 0).text("+").build();
    private ResourceValueRow2 valueRow = ActorFactory.create(this, new ResourceValueRow2()).align(plusLabel, Align.OUTSIDE_CENTER_RIGHT, 5, 0).build();

    private boolean locked;

    @Override
    public final void link(Object o) {
        // The raw model type forces a cast; any argument that is not a ResourceValue fails here
        // with ClassCastException.
        bindValue((ResourceValue) o);
    }

    public AdWatchButton() {
        // Starts enabled: full alpha, touchable, and locked set to false.
        setDisabled(false);
        addCaptureListener(ListenerHelper.CAPTURE_LISTENER);
        addCaptureListener(ButtonClickListener.CLICK);
        addListener(new SimpleClickListener() {
            @Override
            public final void onClick() {
                // Passes whatever model was last linked, so the button should be bound before it
                // can be clicked.
                GameApp.getService(AdManager.class).showVideo(model);
            }
        });
    }

    public final void bindValue(ResourceValue resourceValue) {
        super.link(resourceValue);

        valueRow.setResource(resourceValue);

        // The width is measured only after setResource, so it reflects the new amount text.
        // Example: if the three actors total 90, the background becomes 120 wide.
        float totalWidth = CreateHelper.totalWidth(watchIcon, plusLabel, valueRow);
        ActorHelper.setWidth(totalWidth + 30, background);
        // Copying the background size to the group makes the touch and layout bounds match what is
        // drawn.
        ActorHelper.setSizeAs(this, background);

        ActorHelper.setVisible(!GameApp.getService(PlayerApi.class).isAdsEnabled(), this);
    }

    @Override
    public void refresh() {
        super.refresh();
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
