/*
 * Framed popup offering a pack of mods for purchase. Each onHide call reads the price, level, mod
 * list and both packs from the screen data under the KEY_ constants. It then fills an UpgradePages
 * list with the mods and shows the buy button that matches the price's resource type. Both buy
 * buttons share one listener, which passes the stored packs, level and price to
 * PlayerApi.purchaseModsPack and hides the popup. upgradeButton instead unloads UpgradeScreen and
 * hides the popup.
 */
package com.telrilin.bikes.screen.popup;

import cm.common.gdx.api.excel.LocalizationManager;
import cm.common.gdx.api.screen.ScreenApi;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.telrilin.bikes.api.PlayerApi;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.logic.upgrade.Upgrade2;
import com.telrilin.bikes.model.ResourceValue;
import com.telrilin.bikes.model.bank.ModsBankItem;
import com.telrilin.bikes.screen.UpgradeScreen;
import com.telrilin.bikes.ui.components.MenuButton;
import com.telrilin.bikes.ui.components.MenuButtonType;
import com.telrilin.bikes.ui.components.upgrades.pages.UpgradePages;
import com.telrilin.drbikes.server.protocol.resources.GoldPack;

import java.util.List;

public final class ModsPurchaseScreen extends FramedPopup {
    /**
     * Keys read by onHide through getData. KEY_PRICE and KEY_LEVEL must be supplied: price.type is
     * dereferenced, and the level value is unboxed into an int.
     */
    public static final String KEY_PRICE = "price";
    public static final String KEY_LEVEL = "level";
    public static final String KEY_MODS = "mods";
    public static final String KEY_GOLD_PACK = "gold_pack";
    public static final String KEY_MOD_PACK = "mod_pack";

    private GoldPack goldPack;
    private ModsBankItem.ModsPack modsPack;
    private int level;
    private ResourceValue price;

    /**
     * Sits 140 left of centre, mirroring the buy buttons at 140 right, so the two bottom buttons
     * never overlap.
     */
    private MenuButton upgradeButton = ActorFactory.bind(this, new MenuButton()).align(background2, CreateHelper.Align.CENTER_BOTTOM, -140, 40).sizeInt(250, 0)
            .bindType(MenuButtonType.UPGRADE_PLAYER_BIKE_SCREEN);

    private MenuButton buyGoldButton = ActorFactory.bind(this, new MenuButton()).align(background2, CreateHelper.Align.CENTER_BOTTOM, 140, 40).sizeInt(250, 0)
            .bindType(MenuButtonType.BUY_MODS_FOR_GOLD);

    /**
     * Shares its position with buyGoldButton. onHide passes true to ActorHelper.setVisible for at most one of the
     * two, chosen by price.type.
     */
    private MenuButton buyCreditsButton = ActorFactory.bind(this, new MenuButton()).align(background2, CreateHelper.Align.CENTER_BOTTOM, 140, 40).sizeInt(250, 0)
        .bindType(MenuButtonType.BUY_MODS_FOR_CREDITS);

    /**
     * Anchored above buyCreditsButton, which occupies the same spot as buyGoldButton, so the label
     * sits over whichever buy button is shown.
     */
    private CLabel priceLabel = ActorFactory.bind(this, Fonts.nulshock_24).translated((short) 383)
            .align(buyCreditsButton, CreateHelper.Align.OUTSIDE_CENTER_TOP, 0, 10).build();

    private UpgradePages modsList = ActorFactory.bind(this, new UpgradePages()).align(background2, CreateHelper.Align.CENTER, 0, 20).build();

    public ModsPurchaseScreen() {
        super(LocalizationManager.translate((short) 382), 1000, 540);
        // buyListener is declared below the constructor, but as a field initializer it is assigned
        // before the constructor body runs, so neither button receives null here.
        buyGoldButton.addListener(buyListener);
        buyCreditsButton.addListener(buyListener);
        upgradeButton.addListener(new SimpleClickListener() {
            @Override
            public void onClick() {
                // UpgradeScreen is unloaded before this popup hides.
                GameApp.getService(ScreenApi.class).unloadScreen(UpgradeScreen.class);
                hide();
            }
        });
    }

    @Override
    protected void onHide() {
        super.onHide();
        price = getData(KEY_PRICE);
        level = getData(KEY_LEVEL);
        modsPack = getData(KEY_MOD_PACK);
        goldPack = getData(KEY_GOLD_PACK);

        // A type other than CREDITS or GOLD leaves both buy buttons hidden.
        ActorHelper.setVisible(price.type == ResourceValue.ResourceType.CREDITS, buyCreditsButton);
        ActorHelper.setVisible(price.type == ResourceValue.ResourceType.GOLD, buyGoldButton);
        // Both buttons get the price even though at most one of them is visible.
        buyGoldButton.setResource(price);
        buyCreditsButton.setResource(price);
        List<Upgrade2> mods = getData(KEY_MODS);
        modsList.link(mods);
    }

    private final SimpleClickListener buyListener = new SimpleClickListener() {
        @Override
        public void onClick() {
            PlayerApi player = GameApp.getService(PlayerApi.class);
            // Sends the values stored by the last onHide; before any onHide has run, the fields
            // are still at their defaults.
            player.purchaseModsPack(goldPack, modsPack, level, price);
            hide();
        }
    };
}
