/*
 * Maps each text menu button to a background region, a short text id and the Screen class it
 * opens, plus optional extra parameters.
 */
package com.telrilin.bikes.ui.components;

import cm.common.gdx.api.assets.RegionDescriptor;
import cm.common.gdx.api.screen.Screen;

import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.model.bank.BankCategory;
import com.telrilin.bikes.screen.BankScreen;
import com.telrilin.bikes.screen.BikeDealerScreen;
import com.telrilin.bikes.screen.BikeTuneScreen;
import com.telrilin.bikes.screen.PaintBikeScreen;
import com.telrilin.bikes.screen.UpgradeScreen;

public enum TextMenuButtonType {

    /**
     * MODS_SHOP passes a key string followed by a BankCategory value. Every other constant passes
     * none, so its params array is empty rather than null.
     */
    MODS_SHOP(Region.controls.menu_button_common_tPATCH, (short) 5, BankScreen.class, "BANK_CATEGORY", BankCategory.MODS), 
    DEALER(Region.controls.menu_button_common_tPATCH, (short) 3, BikeDealerScreen.class),
    UPGRADE(Region.controls.menu_sub_button_common_tPATCH, (short) 2, UpgradeScreen.class),
    TUNE(Region.controls.menu_sub_button_common_tPATCH, (short) 1, BikeTuneScreen.class),
    PAINT(Region.controls.menu_sub_button_common_tPATCH, (short) 4, PaintBikeScreen.class),
    ;

    public final RegionDescriptor bg;
    /**
     * Holds a short text id, not the string itself; the ids match MenuButtonType entries such as
     * DEALER_SCREEN with 3.
     */
    public final short text;
    public final Class<? extends Screen> screen;
    public final Object[] params;

    TextMenuButtonType(RegionDescriptor bg, short text, Class<? extends Screen> screen, Object... params) {
        this.bg = bg;
        this.text = text;
        this.screen = screen;
        this.params = params;
    }

}
