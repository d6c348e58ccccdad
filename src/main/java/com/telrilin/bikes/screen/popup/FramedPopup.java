/*
 * Base for framed dialogs. It builds a nine-patch frame of 737 by 350, a close cross, a title
 * label and an unplaced message label, and gives show and hide a duration of 0.2. Callers pass
 * data in with putData, subclasses read it with getData (often in onHide), and clear() resets the
 * store. hide() runs an optional action set through setOnHidden after the superclass hide.
 */
package com.telrilin.bikes.screen.popup;

import cm.common.gdx.api.screen.Popup;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.telrilin.bikes.effects.ButtonClickListener;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;
import cm.common.gdx.KeyValueStore;
import cm.common.gdx.api.excel.LocalizationManager;
import cm.common.gdx.builder.ActorFactory;

public abstract class FramedPopup extends Popup {
    /**
     * Hides this popup on click; the close cross uses it, and subclasses attach it to their cancel
     * buttons.
     */
    protected final com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener closeListener = com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener.hidePopupListener(this);
    /**
     * Default frame size, used by the one-argument constructor; the three-argument constructor
     * resizes the frame afterwards.
     */
    protected final int width = 737;
    protected final int height = 350;
    /**
     * Button placement shared by subclasses: buttons go offsetX either side of the frame's bottom
     * centre, offsetY up, and buttonWidth wide.
     */
    protected final int offsetX = 140;
    protected final int offsetY = 40;
    protected final int buttonWidth = 250;
    protected CImage background2;
    protected Image closeButton;
    protected Label titleLabel;
    protected CLabel messageLabel;
    protected Runnable closeAction;
    private KeyValueStore dataStore;

    public FramedPopup(String title) {
        background2 = ActorFactory.image(this, Region.controls.popup_patch_tPATCH).sizeInt(width, height).copyDimension().done();
        closeButton = ActorFactory.image(this, Region.controls.close_cross).align(background2, CreateHelper.Align.TOP_RIGHT).touchable().listener(ButtonClickListener.CLICK).done();
        titleLabel = ActorFactory.label(this, Fonts.nulshock_32).align(background2, CreateHelper.Align.CENTER_TOP, 0, -25).done();
        // Created without a position; each subclass sizes and aligns it itself.
        messageLabel = ActorFactory.label(this, Fonts.nulshock_24).contentAlign(CreateHelper.CAlign.TOP).done();
        showDuration = 0.2f;
        hideDuration = 0.2f;

        closeButton.addListener(closeListener);
        dataStore = new KeyValueStore();
        // The title text is the constructor argument, usually an already translated string.
        titleLabel.setText(title);
    }

    public FramedPopup(String title, int frameWidth, int frameHeight) {
        this(title);
        // The frame is scaled to the requested size, and setSizeAs then makes the popup's bounds
        // match it. The one-argument constructor does not make that second call.
        com.badlogic.gdx.scenes.scene2d.ActorHelper.setSizeScaled(background2, frameWidth, frameHeight);
        com.badlogic.gdx.scenes.scene2d.ActorHelper.setSizeAs(this, background2);
    }

    @Override
    protected void onHide() {
        super.onHide();
    }

    private void setMessageById(short msgId) {
        setMessage(LocalizationManager.translate(msgId));
    }

    protected final void setMessage(String msg) {
        // Writes to titleLabel, replacing the title given to the constructor; messageLabel is
        // untouched.
        titleLabel.setText(msg);
    }

    @Override
    public final void hide() {
        super.hide();
        // The action runs after super.hide returns, and only the most recently set action runs.
        if (closeAction != null) closeAction.run();
    }

    @Override
    public final void setOnHidden(Runnable action) {
        closeAction = action;
    }

    /**
     * The arguments go to the store's setPairs; getData later looks values up by string key.
     */
    public final void putData(Object... data) {
        dataStore.setPairs(data);
    }

    protected final <T> T getData(String key) {
        // T is inferred from the assignment at the call site, so a stored value of another type
        // fails with ClassCastException there rather than here.
        return dataStore.getByKey(key);
    }

    @Override
    public void clear() {
        super.clear();
        dataStore.setPairs(null);
    }
}
