/*
 * Text-entry popup that filters what the player types and passes the entered text to a callback
 * when the popup closes. Callers supply the callback through the inherited data store under
 * CALLBACK_KEY. onHide clears the field and re-reads the callback from the store. The send button
 * closes the popup through hideNow, which is where the callback fires.
 */
package com.telrilin.bikes.screen.popup;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.telrilin.bikes.effects.ButtonClickListener;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.ui.components.controls.MenuButton;
import cm.common.gdx.builder.ActorFactory;
import cm.common.util.Callbacks;

public final class AddFriendPopup extends TextInputPopup {
    /**
     * Data-store key under which callers put the Callbacks.Callback<String> that receives the
     * entered text.
     */
    public static final String CALLBACK_KEY = "call";

    private MenuButton sendButton;
    private Callbacks.Callback<String> callback;

    public AddFriendPopup() {
        super("Add Friend");
        // Drops characters that are not allowed and turns spaces into underscores
        input.setCharFilter(new Callbacks.CharMapper() {
            @Override
            public char map(char c) {
                // Returning 0 drops the character. The isAllowedChar check runs before the space
                // replacement, so a space becomes '_' only if isAllowedChar accepts ' '.
                if (!isAllowedChar(c)) return 0;
                if (c == ' ') c = '_';
                return c;
            }
        });

        sendButton = ActorFactory.add(this, new MenuButton(Region.controls.menu_button_common_tPATCH)).translated((short) 92).align(background2, CreateHelper.Align.CENTER_BOTTOM, 0, 30).sizeInt(250, 0).touchable().listener(ButtonClickListener.CLICK).done();
        sendButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener() {
            @Override
            public void onClick() { AddFriendPopup.this.hideNow(); }
        });
    }

    @Override
    protected final void onHide() {
        super.onHide();
        setValue("");
        // The callback is picked up here, so a value stored after this runs is not seen until the
        // next hide. It is null if nothing was stored under the key.
        callback = getData(CALLBACK_KEY);
    }

    @Override
    public final void hideNow() {
        super.hideNow();
        // With no stored callback, the entered text is not passed anywhere.
        if (callback != null) {
            callback.call((String) input.getText());
        }
    }

    @Override
    public final void setSubmitEnabled(boolean disabled) {
        sendButton.setDisabled(disabled);
    }
}
