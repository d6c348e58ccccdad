/*
 * Shows a translated message in a 950 by 630 frame and waits for OK. The click detaches the popup
 * and passes a BooleanSetter to the ClassFinder service. When that setter is called, it prints the
 * flag and posts a task that calls ClassFinder.onResume and unloads the screen class given to the
 * constructor. The unload is posted whatever flag value arrives.
 */
package com.telrilin.bikes.screen.popup;

import cm.common.gdx.api.screen.Screen;
import cm.common.gdx.api.screen.ScreenApi;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CTextButton;
import com.telrilin.bikes.effects.ButtonClickListener;
import com.telrilin.bikes.api.ClassFinder;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;
import cm.common.gdx.api.excel.LocalizationManager;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.util.Callbacks;

public final class PermissionPopup extends FramedPopup {

    public PermissionPopup(final Class<? extends Screen> screenClass) {
        super("Permission", 950, 630);
        com.badlogic.gdx.scenes.scene2d.ActorHelper.setVisible(false, closeButton);
        closable = true;

        String msg = LocalizationManager.translate((short) 445);
        // The message is left-aligned inside a fixed 850 by 300 box, 150 below the frame's top
        // centre.
        ActorFactory.label(this, Fonts.nulshock_24)
                .sizeInt(850, 300)
                .align(background2, CreateHelper.Align.CENTER_TOP, 0, -150)
                .text(msg)
                .contentAlign(CreateHelper.CAlign.LEFT)
                .done();


        CTextButton okButton = ActorFactory.textButton(this, Region.controls.menu_button_attention_tPATCH, Fonts.nulshock_32)
                .sizeInt(300, 0)
                .touchable()
                .listener(ButtonClickListener.CLICK)
                .translated((short) 34)
                .align(background2, CreateHelper.Align.CENTER_BOTTOM, 0, 40)
                .done();
        okButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener() {
            @Override
            public void onClick() {
                // remove() detaches the popup directly and skips hide(), so no setOnHidden action
                // runs.
                PermissionPopup.this.remove();
                GameApp.getService(ClassFinder.class).applyTo(new Callbacks.BooleanSetter() {
                    @Override
                    public void setFlag(boolean b) {
                        System.out.println(">>> granted: " + b);
                        // Posting defers onResume and the unload until after setFlag has returned,
                        // instead of running them inside the service's callback.
                        GameApp.postAsync(new Runnable() {
                            @Override
                            public void run() {
                                GameApp.getService(ClassFinder.class).onResume();
                                // screenClass is a final constructor parameter so these anonymous
                                // classes can capture it.
                                GameApp.getService(ScreenApi.class).unloadScreen(screenClass);
                            }
                        });
                    }
                });
            }
        });
    }
}
