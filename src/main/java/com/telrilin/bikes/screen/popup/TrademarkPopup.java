/*
 * Framed popup titled by localization entry 431 that shows a fixed trademark and licensing notice
 * in a left-aligned label.
 */
package com.telrilin.bikes.screen.popup;

import cm.common.gdx.api.excel.LocalizationManager;
import cm.common.gdx.builder.ActorFactory;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.telrilin.bikes.gen.Fonts;

public class TrademarkPopup extends FramedPopup {

    protected CLabel label = ActorFactory.createLabel(this, Fonts.nulshock_21)
            .contentAlign(CreateHelper.CAlign.LEFT).build();

    public TrademarkPopup() {
        super(LocalizationManager.translate((short) 431));

        // The notice is set as a literal in code, not taken from localization.
        label.setText("KAWASAKI, Ninja\u00ae 650, Ninja\u00ae ZX\u2122-10R, Ninja\u00ae ZX\u2122-14R ARE TRADEMARKS LICENSED BY KAWASAKI MOTORS CORP., U.S.A., WHICH DOES NOT MANUFACTURE OR DISTRIBUTE THIS PRODUCT. " +
                "CONSUMER INQUIRIES SHOULD BE DIRECTED TO SAMPLE GAMES LTD, 1 Example Street, 00000 Exampletown, Exampleland.");
        // Sizes the label to 700 by 100 scaled, then centres it on the inner background with a 15
        // offset on the first axis.
        ActorHelper.setSizeScaled(label, 700, 100);
        CreateHelper.alignToOffset(label, background2, CreateHelper.Align.CENTER, 15.0F, 0.0F);
    }

}
