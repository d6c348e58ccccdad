/*
 * Base for arena-style popups. It builds a background image, a logo and a close button, and sizes
 * the popup to the background. It also keeps a per-popup key-value store that clear() resets.
 * hide() runs an optional action registered through setOnHidden once the superclass hide returns.
 * Subclasses place their own actors relative to background4.
 */
package com.telrilin.bikes.screen.popup;

import cm.common.gdx.api.screen.Popup;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.telrilin.bikes.effects.ButtonClickListener;
import com.telrilin.bikes.gen.Region;
import cm.common.gdx.KeyValueStore;
import cm.common.gdx.builder.ActorFactory;

public abstract class ArenaBasePopup extends Popup {
    /**
     * Shared listener that hides this popup; subclasses attach it to any button that should
     * dismiss it.
     */
    protected final com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener closeListener = com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener.hidePopupListener(this);
    /**
     * Layout constants offered to subclasses; nothing in this class reads them.
     */
    protected final int buttonOffsetX = 140;
    protected final int buttonOffsetY = 40;
    protected final int buttonWidth = 250;
    protected CImage background4;
    protected CImage logo;
    protected Image closeButton;
    protected Runnable closeAction;
    private KeyValueStore dataStore;

    public ArenaBasePopup() {
        // copyDimension gives the background its region's size, which later becomes the popup's
        // size.
        background4 = ActorFactory.image(this, Region.generic_bg.arena_bg).copyDimension().done();
        // The logo and the close button both anchor to the background's top-right corner, with
        // opposite-sign offsets.
        logo = ActorFactory.image(this, Region.controls.dew_logo).align(background4, CreateHelper.Align.TOP_RIGHT, -30, -30).done();
        closeButton = ActorFactory.image(this, Region.controls.close_btn).align(background4, CreateHelper.Align.TOP_RIGHT, 10, 10).touchable().listener(ButtonClickListener.CLICK).done();

        closeButton.addListener(closeListener);
        dataStore = new KeyValueStore();
        // Has to come after background4 is created, because the popup's bounds are copied from it.
        com.badlogic.gdx.scenes.scene2d.ActorHelper.setSizeAs(this, background4);
    }

    @Override
    protected void onHide() {
        super.onHide();
    }

    @Override
    public final void hide() {
        super.hide();
        // Runs after super.hide returns. Only one action is held, and each setOnHidden call
        // replaces the previous one.
        if (closeAction != null) closeAction.run();
    }

    @Override
    public final void setOnHidden(Runnable action) {
        closeAction = action;
    }

    private void putData(Object... data) {
        dataStore.setPairs(data);
    }

    private <T> T getData(String key) {
        return dataStore.getByKey(key);
    }

    @Override
    public void clear() {
        super.clear();
        // Resets the store's pairs together with the superclass clear, so data passed for one
        // showing is not read back by a later one.
        dataStore.setPairs(null);
    }
}
